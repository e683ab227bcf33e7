/*
 * Gates entry to MainActivity behind a one-time activation kept in the "activation_prefs"
 * SharedPreferences file. On creation it reads the stored flag and forwards straight to
 * MainActivity when it is set. Otherwise it shows a form, and the button reads four trimmed fields
 * and compares the entered code with one built from the current year and the contact. On a match
 * it saves the flag with the details, then forwards and finishes.
 */
package com.ralneno

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ralneno.databinding.ActivityActivationBinding
import java.util.Calendar

class ActivationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityActivationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // This check runs before inflation, so an activated user never sees the form. The return
        // leaves binding uninitialised, which is fine because nothing else touches it on that
        // path.
        if (isAlreadyActivated()) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }

        binding = ActivityActivationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnActivate.setOnClickListener {
            handleActivation()
        }
    }

    private fun isAlreadyActivated(): Boolean {
        val prefs = getSharedPreferences("activation_prefs", MODE_PRIVATE)
        return prefs.getBoolean("is_activated", false)
    }

    private fun handleActivation() {
        val name = binding.etName.text.toString().trim()
        val contact = binding.etContact.text.toString().trim()
        val address = binding.etAddress.text.toString().trim()
        val code = binding.etCode.text.toString().trim()

        // A field holding only whitespace counts as empty because of the trims above.
        if (name.isEmpty() || contact.isEmpty() || address.isEmpty() || code.isEmpty()) {
            Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show()
            return
        }

        if (isValidCode(code, contact)) {
            saveActivation(name, contact, address)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            Toast.makeText(this, "Invalid activation code", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The code is rebuilt on every call from the device clock. With the year YYYY and a contact
     * ending "42", the expected code is "YYYY-525-42-525", and the match must be exact.
     */
    private fun isValidCode(code: String, contact: String): Boolean {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
        // A contact shorter than two characters contributes an empty segment, so the expected code
        // becomes "YYYY-525--525".
        val lastTwoDigits = if (contact.length >= 2) contact.takeLast(2) else ""
        val expectedCode = "$currentYear-525-$lastTwoDigits-525"
        
        return code == expectedCode
    }

    /**
     * These keys are the ones isAlreadyActivated reads on the next launch. apply() writes in the
     * background.
     */
    private fun saveActivation(name: String, contact: String, address: String) {
        val prefs = getSharedPreferences("activation_prefs", MODE_PRIVATE)
        prefs.edit().apply {
            putBoolean("is_activated", true)
            putString("user_name", name)
            putString("user_contact", contact)
            putString("user_address", address)
            apply()
        }
    }
}
