/*
 * Builds a settings screen as an expandable list of eight sections. Each section has exactly one
 * child row, and that row's layout and bindings are chosen by the group index. The fragment
 * inflates a view binding and passes the fixed group titles to the inner adapter. It also
 * intercepts group clicks so that clicks keep at most one section other than the profile open.
 * Every bind method copies current values from AppSettings, shared preferences or repositories
 * into its freshly inflated child view, then writes each user edit straight back. File pickers
 * started from child rows return through onActivityResult, which stores the picked URI in the
 * AppSettings field matching the request code.
 */
package com.ralneno.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.ralneno.R
import com.ralneno.bible.BibleRepository
import com.ralneno.bible.BibleVersion
import com.ralneno.data.AppSettings
import com.ralneno.data.UsageStatsRepository
import com.ralneno.databinding.FragmentSettingsBinding
import com.ralneno.models.ProjectionMode
import com.ralneno.models.Song
import com.ralneno.views.UsageChart
import java.io.File

class SettingsFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView. The binding getter below
     * throws through !! outside that window, so onActivityResult and the Snackbars that use
     * binding.root need the view to exist.
     */
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupExpandableSettings()
    }

    /**
     * Wires the adapter and the accordion click rule. It runs on each onViewCreated, so a
     * recreated view starts with only the profile group expanded.
     */
    private fun setupExpandableSettings() {
        // The order of these titles is the index contract for the adapter: getGroupView,
        // getChildView and bindChildView each switch on the same positions 0 to 7. Inserting or
        // reordering a title means updating all three when blocks together.
        val groups = listOf(
            "USER PROFILE",
            "PROJECTION MODE",
            "TEXT",
            "DISPLAY COLORS",
            "BACKGROUND MEDIA",
            "BIBLE",
            "USAGE STATISTICS",
            "ABOUT"
        )
        
        val adapter = SettingsExpandableAdapter(requireContext(), groups)
        binding.expandableSettings.setAdapter(adapter)
        
        // Expand the first group by default
        binding.expandableSettings.expandGroup(0)
        
        // ACCORDION: Only allow one group to be open at a time, except keep Profile open if it was open.
        binding.expandableSettings.setOnGroupClickListener { parent, _, groupPosition, _ ->
            if (groupPosition == 0) {
                // The profile group is never collapsed by a click
                if (!parent.isGroupExpanded(0)) {
                    parent.expandGroup(0)
                }
            } else {
                // Clicking an already open non-profile group only collapses it, leaving every
                // group closed except possibly the profile.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition)
                } else {
                    // Collapse all except profile and the target one
                    for (i in 1 until adapter.groupCount) {
                        // Starts at 1 so the profile group is never touched. For example, with
                        // group 3 open and group 5 clicked, groups 1 to 7 except 5 are collapsed,
                        // then 5 expands, and the profile keeps whatever state it had.
                        if (i != groupPosition) {
                            parent.collapseGroup(i)
                        }
                    }
                    parent.expandGroup(groupPosition)
                }
            }
            // Returning true makes this listener the only thing deciding expansion; returning
            // false would let the list toggle the clicked group again after these calls.
            true // consume to skip the default expand/collapse handling
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results without an intent are ignored, leaving the stored path
        // unchanged. A result whose data URI is null is also skipped by the also blocks below.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Each request code matches the one passed by a picker row in bindBgMedia or bindMode,
            // so the code alone decides which AppSettings field receives the URI.
            REQ_PICK_IMAGE -> {
                // Persisting the read grant lets the stored content URI be opened again after the
                // app restarts. It depends on the picker intent having asked for
                // FLAG_GRANT_PERSISTABLE_URI_PERMISSION.
                data.data?.also { uri ->
                    requireContext().contentResolver.takePersistableUriPermission(
                        uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    // What is stored is the content URI string, not a file system path.
                    AppSettings.bgImagePath = uri.toString()
                    Snackbar.make(binding.root, "Background image updated", Snackbar.LENGTH_SHORT).show()
                }
            }
            REQ_PICK_VIDEO -> {
                data.data?.also { uri ->
                    requireContext().contentResolver.takePersistableUriPermission(
                        uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    AppSettings.bgVideoPath = uri.toString()
                    Snackbar.make(binding.root, "Background video updated", Snackbar.LENGTH_SHORT).show()
                }
            }
            // The lower-third image goes to its own setting, separate from the main background
            // image chosen under REQ_PICK_IMAGE.
            REQ_PICK_LT_IMAGE -> {
                data.data?.also { uri ->
                    requireContext().contentResolver.takePersistableUriPermission(
                        uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    AppSettings.lowerThirdImagePath = uri.toString()
                    Snackbar.make(binding.root, "LT background image updated", Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view tree be released while the fragment instance may
        // live on; binding must not be read after this point.
        _binding = null
    }

    companion object {
        /**
         * These codes only need to differ from one another within this fragment, because they
         * route picker results in onActivityResult.
         */
        private const val REQ_PICK_IMAGE    = 1301
        private const val REQ_PICK_VIDEO    = 1302
        private const val REQ_PICK_LT_IMAGE = 1401
    }

    /**
     * Inner, so its bind methods can call fragment members such as getString,
     * startActivityForResult and binding. Each group has exactly one child, and that child's view
     * is the whole settings form for the section.
     */
    inner class SettingsExpandableAdapter(
        private val context: Context,
        private val groups: List<String>
    ) : BaseExpandableListAdapter() {

        override fun getGroupCount(): Int = groups.size
        /**
         * Always one child per group: the child is the section body, not a list of items.
         */
        override fun getChildrenCount(groupPosition: Int): Int = 1
        override fun getGroup(groupPosition: Int): Any = groups[groupPosition]
        /**
         * The child object is the group title as well; views are chosen by groupPosition, not by
         * this value.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): Any = groups[groupPosition]
        /**
         * Ids are plain positions, which stay stable only because the group list is fixed when
         * built in setupExpandableSettings.
         */
        override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
        override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()
        override fun hasStableIds(): Boolean = true

        /**
         * Reuses convertView when given, but restyles it fully each time, so a recycled header
         * never keeps another group's title or icon.
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(
                android.R.layout.simple_expandable_list_item_1, parent, false
            )
            val tv = view.findViewById<TextView>(android.R.id.text1)
            tv.text = groups[groupPosition]
            tv.setTextColor(context.getColor(R.color.amber_400))
            tv.textSize = 12f
            // setPadding takes pixels, while the textSize property is in scaled pixels, so the
            // padding does not follow the user's font scaling.
            tv.setPadding(32, 32, 0, 8)
            view.setBackgroundColor(context.getColor(R.color.bg_app))
            
            // Icons follow the same positional order as the group titles; any other position gets
            // the generic settings icon.
            val iconResId = when (groupPosition) {
                0 -> R.drawable.ic_person
                1 -> R.drawable.ic_fullscreen
                2 -> R.drawable.ic_text_size
                3 -> R.drawable.ic_palette
                4 -> R.drawable.ic_import
                5 -> R.drawable.ic_bible
                6 -> R.drawable.ic_dashboard
                7 -> R.drawable.ic_info
                else -> R.drawable.ic_settings
            }
            // getDrawable can return null, so tinting is null-safe and a missing icon just leaves
            // the header without one.
            val icon = context.getDrawable(iconResId)
            icon?.setTint(context.getColor(R.color.amber_400))
            tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            tv.compoundDrawablePadding = 24

            return view
        }

        /**
         * Ignores convertView and inflates a fresh layout on every call, then binds it. Each
         * rebuild, for example after notifyDataSetChanged, therefore reads the latest settings and
         * attaches new listeners.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val layoutResId = when (groupPosition) {
                0 -> R.layout.item_settings_profile
                1 -> R.layout.item_settings_mode
                2 -> R.layout.item_settings_text
                3 -> R.layout.item_settings_colors
                4 -> R.layout.item_settings_bg_media
                5 -> R.layout.item_settings_bible
                6 -> R.layout.item_settings_stats
                7 -> R.layout.item_settings_about
                else -> R.layout.item_settings_profile
            }
            val view = LayoutInflater.from(context).inflate(layoutResId, parent, false)
            bindChildView(groupPosition, view)
            return view
        }

        /**
         * Each bind method looks up view ids from the layout that getChildView picked for the same
         * position, so the two when blocks must stay aligned.
         */
        private fun bindChildView(groupPosition: Int, view: View) {
            when (groupPosition) {
                0 -> bindProfile(view)
                1 -> bindMode(view)
                2 -> bindText(view)
                3 -> bindColors(view)
                4 -> bindBgMedia(view)
                5 -> bindBible(view)
                6 -> bindStats(view)
                7 -> bindAbout(view)
            }
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

        // 1. USER PROFILE
        private fun bindProfile(v: View) {
            // Profile fields live in the activation_prefs file under user_* keys. When a key is
            // missing, a fixed sample value is shown instead, and those same values seed the edit
            // dialog.
            val prefs = context.getSharedPreferences("activation_prefs", Context.MODE_PRIVATE)
            val name = prefs.getString("user_name", "Jane Doe") ?: "Jane Doe"
            val contact = prefs.getString("user_contact", "+000 000 000 000") ?: "+000 000 000 000"
            val address = prefs.getString("user_address", "Sample District, Example Region") ?: "Sample District, Example Region"
            val church = prefs.getString("user_church", "Example Fellowship — Sample Town") ?: "Example Fellowship — Sample Town"

            v.findViewById<TextView>(R.id.tv_profile_name).text = name
            v.findViewById<TextView>(R.id.tv_profile_name_top).text = name
            v.findViewById<TextView>(R.id.tv_profile_contact).text = contact
            v.findViewById<TextView>(R.id.tv_profile_address).text = address
            v.findViewById<TextView>(R.id.tv_profile_church).text = church

            // Takes the first letter of up to two space-separated words. For example, "mary ann
            // smith" gives "MA" and "alice" gives "A". Runs of spaces produce empty pieces, which
            // the filter drops.
            val initials = name.split(" ").filter { it.isNotEmpty() }.take(2).map { it[0] }.joinToString("").uppercase()
            // A blank name yields no letters, so a fixed two-letter placeholder is shown instead.
            v.findViewById<TextView>(R.id.tv_avatar_initials).text = if (initials.isNotEmpty()) initials else "JD"

            // The click captures the values read during this bind; these match what is on screen
            // because a save triggers a rebind.
            v.findViewById<View>(R.id.btn_edit_profile).setOnClickListener {
                showEditProfileDialog(name, contact, address, church)
            }
        }

        private fun showEditProfileDialog(name: String, contact: String, address: String, church: String) {
            // Inflated with a null parent because the dialog supplies its own container.
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_profile, null)
            val etName = dialogView.findViewById<TextInputEditText>(R.id.et_edit_name)
            val etContact = dialogView.findViewById<TextInputEditText>(R.id.et_edit_contact)
            val etAddress = dialogView.findViewById<TextInputEditText>(R.id.et_edit_address)
            val etChurch = dialogView.findViewById<TextInputEditText>(R.id.et_edit_church)

            etName.setText(name)
            etContact.setText(contact)
            etAddress.setText(address)
            etChurch.setText(church)

            MaterialAlertDialogBuilder(context)
                .setTitle("Edit Profile")
                .setView(dialogView)
                .setPositiveButton("Save") { dialog, _ ->
                    val newName = etName.text.toString().trim()
                    val newContact = etContact.text.toString().trim()
                    val newAddress = etAddress.text.toString().trim()
                    val newChurch = etChurch.text.toString().trim()
                    // Saving happens only when the trimmed name is non-empty, but the dialog
                    // closes either way, so an empty name discards the edit without a message. The
                    // other fields may be saved as empty strings.
                    if (newName.isNotEmpty()) {
                        // apply() writes to disk asynchronously, but the in-memory preferences
                        // already hold the new values, so the rebind triggered just below reads
                        // them.
                        context.getSharedPreferences("activation_prefs", Context.MODE_PRIVATE).edit().apply {
                            putString("user_name", newName)
                            putString("user_contact", newContact)
                            putString("user_address", newAddress)
                            putString("user_church", newChurch)
                            apply()
                        }
                        // This redraws every visible child, so all expanded sections rebind, not
                        // only the profile.
                        notifyDataSetChanged() // Refresh child view
                        Snackbar.make(binding.root, "Profile updated successfully", Snackbar.LENGTH_SHORT).show()
                    }
                    dialog.dismiss()
                }
                .setNegativeButton("Cancel", null)
                .show()
        }

        // 2. PROJECTION MODE
        private fun bindMode(v: View) {
            // Only FULL_SCREEN checks the full-screen button; any other mode is shown as lower
            // third.
            val isFs = AppSettings.projectionMode == ProjectionMode.FULL_SCREEN
            val rbFs = v.findViewById<RadioButton>(R.id.radio_fullscreen)
            val rbLt = v.findViewById<RadioButton>(R.id.radio_lower_third)

            rbFs.isChecked = isFs
            rbLt.isChecked = !isFs

            // Click listeners are used instead of a change listener, so setting isChecked above
            // fires no handler and the initial state is not written back.
            rbFs.setOnClickListener { AppSettings.projectionMode = ProjectionMode.FULL_SCREEN }
            rbLt.setOnClickListener { AppSettings.projectionMode = ProjectionMode.LOWER_THIRD }

            v.findViewById<SwitchMaterial>(R.id.switch_mirror).apply {
                // isChecked is set before the listener is attached, so binding does not write the
                // current value back. The same order is used for every switch, radio group and
                // slider in these bind methods.
                isChecked = AppSettings.mirrorDisplay
                setOnCheckedChangeListener { _, checked -> AppSettings.mirrorDisplay = checked }
            }

            v.findViewById<SwitchMaterial>(R.id.switch_auto_advance).apply {
                isChecked = AppSettings.autoAdvance
                setOnCheckedChangeListener { _, checked -> AppSettings.autoAdvance = checked }
            }

            // Lower Third Height slider
            val tvLtHeight = v.findViewById<TextView>(R.id.tv_lt_height_value)
            val sliderLtHeight = v.findViewById<Slider>(R.id.slider_lt_height)
            // The stored percentage must lie within the slider's range and match its step, as
            // defined in the layout; Material Slider rejects other values.
            sliderLtHeight.value = AppSettings.lowerThirdHeightPct.toFloat()
            tvLtHeight.text = "${sliderLtHeight.value.toInt()}%"
            // Values are truncated to Int before storing, so 37.6 becomes 37, and the label always
            // shows the same whole number that was stored.
            sliderLtHeight.addOnChangeListener { _, value, _ ->
                AppSettings.lowerThirdHeightPct = value.toInt()
                tvLtHeight.text = "${value.toInt()}%"
            }

            // LT Opacity slider
            val tvLtOpacity = v.findViewById<TextView>(R.id.tv_lt_opacity_value)
            val sliderLtOpacity = v.findViewById<Slider>(R.id.slider_lt_opacity)
            // Opacity is stored and shown as a whole-number percentage, using the same truncation
            // as the height slider.
            sliderLtOpacity.value = AppSettings.lowerThirdOpacity.toFloat()
            tvLtOpacity.text = "${sliderLtOpacity.value.toInt()}%"
            sliderLtOpacity.addOnChangeListener { _, value, _ ->
                AppSettings.lowerThirdOpacity = value.toInt()
                tvLtOpacity.text = "${value.toInt()}%"
            }

            // ── LT Design (styled vs custom image) ───────────────────────────
            val rbStyled = v.findViewById<RadioButton>(R.id.rb_lt_styled)
            val rbCustom = v.findViewById<RadioButton>(R.id.rb_lt_custom)
            val rowLtColor = v.findViewById<View>(R.id.row_lt_bar_color)
            val rowLtImage = v.findViewById<View>(R.id.row_select_lt_image)

            // Any design other than custom checks the styled button, and the listener below maps
            // every non-custom choice to LT_DESIGN_COLOR.
            if (AppSettings.lowerThirdDesign == AppSettings.LT_DESIGN_CUSTOM) rbCustom.isChecked = true
            else rbStyled.isChecked = true

            // At most one of the two rows is visible: the color row for LT_DESIGN_COLOR, and the
            // image row for LT_DESIGN_CUSTOM.
            rowLtColor.isVisible = AppSettings.lowerThirdDesign == AppSettings.LT_DESIGN_COLOR
            rowLtImage.isVisible = AppSettings.lowerThirdDesign == AppSettings.LT_DESIGN_CUSTOM

            // Writes the setting first and then recomputes both rows from it, so the visible row
            // always follows the stored design.
            v.findViewById<RadioGroup>(R.id.rg_lt_design).setOnCheckedChangeListener { _, checkedId ->
                AppSettings.lowerThirdDesign = if (checkedId == R.id.rb_lt_custom) AppSettings.LT_DESIGN_CUSTOM else AppSettings.LT_DESIGN_COLOR
                rowLtColor.isVisible = AppSettings.lowerThirdDesign == AppSettings.LT_DESIGN_COLOR
                rowLtImage.isVisible = AppSettings.lowerThirdDesign == AppSettings.LT_DESIGN_CUSTOM
            }

            // LT color picker
            val tvBarC = v.findViewById<TextView>(R.id.tv_lt_bar_color_value)
            // Presets are pairs of stored value and display label. The label is shown when the
            // stored value matches a preset; otherwise the raw stored value is shown.
            tvBarC.text = AppSettings.BG_PRESETS.firstOrNull { it.first == AppSettings.lowerThirdBarColor }?.second
                ?: AppSettings.lowerThirdBarColor
            rowLtColor.setOnClickListener {
                // Dialog entries show the label, then two spaces, then the stored value.
                val labels = AppSettings.BG_PRESETS.map { "${it.second}  ${it.first}" }.toTypedArray()
                // No match gives -1, which is coerced to 0 so the first preset is pre-selected
                // rather than none.
                val cur = AppSettings.BG_PRESETS.indexOfFirst { it.first == AppSettings.lowerThirdBarColor }.coerceAtLeast(0)
                MaterialAlertDialogBuilder(context)
                    .setTitle("LT Bar Color")
                    .setSingleChoiceItems(labels, cur) { d, i ->
                        AppSettings.lowerThirdBarColor = AppSettings.BG_PRESETS[i].first
                        tvBarC.text = AppSettings.BG_PRESETS[i].second
                        d.dismiss()
                    }.show()
            }

            // LT Image picker
            rowLtImage.setOnClickListener {
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under REQ_PICK_LT_IMAGE. The persistable flag is what lets that
                // handler keep the grant.
                startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE); type = "image/*"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                }, REQ_PICK_LT_IMAGE)
            }

            // LT Margins
            val tvMl = v.findViewById<TextView>(R.id.tv_lt_m_l_value)
            // The four margin sliders each store a whole-number percentage in their own
            // AppSettings field and echo it in a label, following the same pattern as the height
            // slider.
            val sliderMl = v.findViewById<Slider>(R.id.slider_lt_m_l)
            sliderMl.value = AppSettings.ltMarginLeftPct.toFloat()
            tvMl.text = "${sliderMl.value.toInt()}%"
            sliderMl.addOnChangeListener { _, value, _ -> AppSettings.ltMarginLeftPct = value.toInt(); tvMl.text = "${value.toInt()}%" }

            val tvMt = v.findViewById<TextView>(R.id.tv_lt_m_t_value)
            val sliderMt = v.findViewById<Slider>(R.id.slider_lt_m_t)
            sliderMt.value = AppSettings.ltMarginTopPct.toFloat()
            tvMt.text = "${sliderMt.value.toInt()}%"
            sliderMt.addOnChangeListener { _, value, _ -> AppSettings.ltMarginTopPct = value.toInt(); tvMt.text = "${sliderMt.value.toInt()}%" }

            val tvMr = v.findViewById<TextView>(R.id.tv_lt_m_r_value)
            val sliderMr = v.findViewById<Slider>(R.id.slider_lt_m_r)
            sliderMr.value = AppSettings.ltMarginRightPct.toFloat()
            tvMr.text = "${sliderMr.value.toInt()}%"
            sliderMr.addOnChangeListener { _, value, _ -> AppSettings.ltMarginRightPct = value.toInt(); tvMr.text = "${value.toInt()}%" }

            val tvMb = v.findViewById<TextView>(R.id.tv_lt_m_b_value)
            val sliderMb = v.findViewById<Slider>(R.id.slider_lt_m_b)
            sliderMb.value = AppSettings.ltMarginBottomPct.toFloat()
            tvMb.text = "${sliderMb.value.toInt()}%"
            sliderMb.addOnChangeListener { _, value, _ -> AppSettings.ltMarginBottomPct = value.toInt(); tvMb.text = "${value.toInt()}%" }

            // LT Text scale multiplier
            val tvTs = v.findViewById<TextView>(R.id.tv_lt_scale_value)
            val sliderTs = v.findViewById<Slider>(R.id.slider_lt_scale)
            sliderTs.value = AppSettings.ltTextScalePct.toFloat()
            tvTs.text = "${sliderTs.value.toInt()}%"
            sliderTs.addOnChangeListener { _, value, _ -> AppSettings.ltTextScalePct = value.toInt(); tvTs.text = "${value.toInt()}%" }

            // LT Font size
            val rowFontSize = v.findViewById<View>(R.id.row_lt_font_size)
            val tvFontSize = v.findViewById<TextView>(R.id.tv_lt_font_size_value)
            val switchLtAutoSize = v.findViewById<SwitchMaterial>(R.id.switch_lt_auto_size)
            
            // The manual font-size row is visible only while auto size is off, and each toggle
            // updates the setting and the row together.
            switchLtAutoSize.isChecked = AppSettings.ltAutoSize
            rowFontSize.isVisible = !switchLtAutoSize.isChecked
            switchLtAutoSize.setOnCheckedChangeListener { _, checked ->
                AppSettings.ltAutoSize = checked
                rowFontSize.isVisible = !checked
            }

            val sliderFontSize = v.findViewById<Slider>(R.id.slider_lt_font_size)
            sliderFontSize.value = AppSettings.ltFontSize.toFloat()
            // Font size is labelled in sp, unlike the percentage sliders around it.
            tvFontSize.text = "${sliderFontSize.value.toInt()}sp"
            sliderFontSize.addOnChangeListener { _, value, _ ->
                AppSettings.ltFontSize = value.toInt()
                tvFontSize.text = "${value.toInt()}sp"
            }
        }

        // 3. TEXT
        private fun bindText(v: View) {
            val tvFs = v.findViewById<TextView>(R.id.tv_font_size_value)
            val sliderFs = v.findViewById<Slider>(R.id.slider_font_size)
            // The main projection font size is stored as a whole number and labelled in sp, the
            // same way as the lower-third font size.
            sliderFs.value = AppSettings.fontSize.toFloat()
            tvFs.text = "${sliderFs.value.toInt()}sp"
            sliderFs.addOnChangeListener { _, value, _ ->
                AppSettings.fontSize = value.toInt()
                tvFs.text = "${value.toInt()}sp"
            }

            // Labels and stored values are parallel arrays, so index i of one always matches index
            // i of the other; adding an alignment means extending both.
            val alignments = arrayOf(
                getString(R.string.align_left),
                getString(R.string.align_center),
                getString(R.string.align_right)
            )
            val alignVals = arrayOf(AppSettings.ALIGN_LEFT, AppSettings.ALIGN_CENTER, AppSettings.ALIGN_RIGHT)
            val tvAlign = v.findViewById<TextView>(R.id.tv_align_value)
            // An unknown stored alignment shows the first label without changing the setting.
            tvAlign.text = alignments[alignVals.indexOf(AppSettings.textAlignment).coerceAtLeast(0)]

            v.findViewById<View>(R.id.row_alignment).setOnClickListener {
                // Recomputed at click time because the setting may have changed since this view
                // was bound.
                val cur = alignVals.indexOf(AppSettings.textAlignment).coerceAtLeast(0)
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.text_alignment)
                    .setSingleChoiceItems(alignments, cur) { d, i ->
                        AppSettings.textAlignment = alignVals[i]
                        tvAlign.text = alignments[i]
                        d.dismiss()
                    }.show()
            }
        }

        // 4. DISPLAY COLORS
        private fun bindColors(v: View) {
            // Background and text colors use separate preset lists, but the same value-label
            // pairing, fallback and index coercion as the lower-third bar color.
            val bgPresets = AppSettings.BG_PRESETS
            val tvBg = v.findViewById<TextView>(R.id.tv_bg_color_value)
            tvBg.text = bgPresets.firstOrNull { it.first == AppSettings.projBgColor }?.second
                ?: AppSettings.projBgColor

            v.findViewById<View>(R.id.row_bg_color).setOnClickListener {
                val labels = bgPresets.map { "${it.second}  ${it.first}" }.toTypedArray()
                val cur = bgPresets.indexOfFirst { it.first == AppSettings.projBgColor }.coerceAtLeast(0)
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.bg_color)
                    .setSingleChoiceItems(labels, cur) { d, i ->
                        AppSettings.projBgColor = bgPresets[i].first
                        tvBg.text = bgPresets[i].second
                        d.dismiss()
                    }.show()
            }

            val txtPresets = AppSettings.TEXT_PRESETS
            val tvTxt = v.findViewById<TextView>(R.id.tv_text_color_value)
            tvTxt.text = txtPresets.firstOrNull { it.first == AppSettings.projTextColor }?.second
                ?: AppSettings.projTextColor

            v.findViewById<View>(R.id.row_text_color).setOnClickListener {
                val labels = txtPresets.map { "${it.second}  ${it.first}" }.toTypedArray()
                val cur = txtPresets.indexOfFirst { it.first == AppSettings.projTextColor }.coerceAtLeast(0)
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.text_color)
                    .setSingleChoiceItems(labels, cur) { d, i ->
                        AppSettings.projTextColor = txtPresets[i].first
                        tvTxt.text = txtPresets[i].second
                        d.dismiss()
                    }.show()
            }
        }

        // 5. BACKGROUND MEDIA
        private fun bindBgMedia(v: View) {
            val rbColor = v.findViewById<RadioButton>(R.id.rb_bg_color)
            val rbImage = v.findViewById<RadioButton>(R.id.rb_bg_image)
            val rbVideo = v.findViewById<RadioButton>(R.id.rb_bg_video)
            val rowImage = v.findViewById<View>(R.id.row_select_bg_image)
            val rowVideo = v.findViewById<View>(R.id.row_select_bg_video)

            // Any bgType other than image or video checks the color option.
            when (AppSettings.bgType) {
                AppSettings.BG_TYPE_IMAGE -> rbImage.isChecked = true
                AppSettings.BG_TYPE_VIDEO -> rbVideo.isChecked = true
                else    -> rbColor.isChecked = true
            }
            // Only the picker row for the current type is visible; with the color type, both rows
            // are hidden.
            rowImage.isVisible = AppSettings.bgType == AppSettings.BG_TYPE_IMAGE
            rowVideo.isVisible = AppSettings.bgType == AppSettings.BG_TYPE_VIDEO

            // Any checked id other than image or video maps to BG_TYPE_COLOR, and both rows are
            // then recomputed from the stored type.
            v.findViewById<RadioGroup>(R.id.rg_bg_type).setOnCheckedChangeListener { _, checkedId ->
                AppSettings.bgType = when (checkedId) {
                    R.id.rb_bg_image -> AppSettings.BG_TYPE_IMAGE
                    R.id.rb_bg_video -> AppSettings.BG_TYPE_VIDEO
                    else             -> AppSettings.BG_TYPE_COLOR
                }
                rowImage.isVisible = AppSettings.bgType == AppSettings.BG_TYPE_IMAGE
                rowVideo.isVisible = AppSettings.bgType == AppSettings.BG_TYPE_VIDEO
            }

            // The image and video pickers differ only in MIME filter and request code. Picking a
            // file stores a path but does not change bgType, which only the radio group sets.
            rowImage.setOnClickListener {
                startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE); type = "image/*"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                }, REQ_PICK_IMAGE)
            }

            rowVideo.setOnClickListener {
                startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE); type = "video/*"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                }, REQ_PICK_VIDEO)
            }

            v.findViewById<SwitchMaterial>(R.id.switch_show_title).apply {
                isChecked = AppSettings.showSongTitle
                setOnCheckedChangeListener { _, checked -> AppSettings.showSongTitle = checked }
            }

            v.findViewById<SwitchMaterial>(R.id.switch_show_ref).apply {
                isChecked = AppSettings.showBibleRef
                setOnCheckedChangeListener { _, checked -> AppSettings.showBibleRef = checked }
            }
        }

        // 6. BIBLE
        private fun bindBible(v: View) {
            // The choices are every BibleVersion constant in declaration order, and a version is
            // stored by its abbr.
            val versions = BibleVersion.values()
            val verLabels = versions.map { "${it.abbr} — ${it.fullName}" }.toTypedArray()
            val tvVer = v.findViewById<TextView>(R.id.tv_bible_version_value)
            // If the stored abbr matches no constant, index 0 is shown, but the setting is left
            // unchanged until the user picks one.
            val curVer = versions.indexOfFirst { it.abbr == AppSettings.bibleVersion }.coerceAtLeast(0)
            tvVer.text = versions[curVer].abbr

            v.findViewById<View>(R.id.row_bible_version).setOnClickListener {
                val cur = versions.indexOfFirst { it.abbr == AppSettings.bibleVersion }.coerceAtLeast(0)
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.bible_title)
                    .setSingleChoiceItems(verLabels, cur) { d, i ->
                        AppSettings.bibleVersion = versions[i].abbr
                        // Writes both the stored abbr and the repository's active version, keeping
                        // the two in step.
                        BibleRepository.setVersion(versions[i])
                        tvVer.text = versions[i].abbr
                        d.dismiss()
                    }.show()
            }
        }

        // 7. USAGE STATISTICS
        private fun bindStats(v: View) {
            // Stats are read once per bind, so the figures refresh only when this child view is
            // rebuilt.
            val stats = UsageStatsRepository.getStats()
            v.findViewById<TextView>(R.id.tv_stat_songs).text = stats.totalSongs.toString()
            v.findViewById<TextView>(R.id.tv_stat_bible).text = stats.totalBible.toString()
            v.findViewById<TextView>(R.id.tv_stat_bulletins).text = stats.totalBulletins.toString()
            v.findViewById<TextView>(R.id.tv_stat_version).text = stats.mostUsedVersion

            // Missing collections count as 0. Each value is used directly as both the percent
            // label and the progress, so 42 shows "42%" and sets progress 42 against the bar's
            // maximum from the layout.
            val gbf = stats.collectionUsage[Song.COL_GBF] ?: 0
            val sda = stats.collectionUsage[Song.COL_SDA] ?: 0
            val sy = stats.collectionUsage[Song.COL_SY] ?: 0

            v.findViewById<TextView>(R.id.tv_stat_gbf_pct).text = "${gbf}%"
            v.findViewById<ProgressBar>(R.id.pb_stat_gbf).progress = gbf
            v.findViewById<TextView>(R.id.tv_stat_sda_pct).text = "${sda}%"
            v.findViewById<ProgressBar>(R.id.pb_stat_sda).progress = sda
            v.findViewById<TextView>(R.id.tv_stat_sy_pct).text = "${sy}%"
            v.findViewById<ProgressBar>(R.id.pb_stat_sy).progress = sy

            // With no frequent songs, the view keeps its layout text. Otherwise, each title and
            // count pair becomes a line such as "• Title (5 times)".
            if (stats.frequentSongs.isNotEmpty()) {
                v.findViewById<TextView>(R.id.tv_frequent_songs).text = stats.frequentSongs.joinToString("\n") { "• ${it.first} (${it.second} times)" }
            }

            v.findViewById<UsageChart>(R.id.usage_chart).setData(stats.monthlyUsage)
        }

        // 8. ABOUT
        private fun bindAbout(v: View) {
            val tvVersion = v.findViewById<TextView>(R.id.tv_version)
            val btnOpen = v.findViewById<View>(R.id.btn_open_pdf)
            val cardPdf = v.findViewById<View>(R.id.card_view_pdf)

            val openPdf = {
                try {
                    // The asset is copied into the cache only when no copy exists yet; later
                    // clicks reuse that file.
                    val file = File(context.cacheDir, "terms_v3.pdf")
                    if (!file.exists()) {
                        context.assets.open("terms_v3.pdf").use { input ->
                            file.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                    }
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for this app, with a path that covers the cache
                    // directory; otherwise getUriForFile throws.
                    val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, "application/pdf")
                        // The read grant lets the viewer app open the content URI without any
                        // storage permission of its own.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    // Any failure lands here, including a missing asset, a failed copy, an
                    // authority mismatch, or no installed app able to view PDFs.
                    Snackbar.make(v, "Could not open PDF reader", Snackbar.LENGTH_SHORT).show()
                }
            }

            // The button and the card both run the same open action.
            btnOpen.setOnClickListener { openPdf() }
            cardPdf.setOnClickListener { openPdf() }

            // Looks up this app's own package, and versionName fills the format argument of
            // version_label.
            val pkg = context.packageManager.getPackageInfo(context.packageName, 0)
            tvVersion.text = getString(R.string.version_label, pkg.versionName)
        }
    }
}
