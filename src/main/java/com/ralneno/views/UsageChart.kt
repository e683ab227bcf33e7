package com.ralneno.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Bar chart of usage per month: one bar per entry of setData, in the map's order, labelled with
 * its month below and its count above. Bar heights are relative to the largest count.
 */
class UsageChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var data: List<Pair<String, Int>> = emptyList()
    private val density = resources.displayMetrics.density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFCA28") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#D7CCC8")
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }

    fun setData(monthly: Map<String, Int>) {
        data = monthly.toList()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) return
        val max = data.maxOf { it.second }.coerceAtLeast(1)
        val label = textPaint.textSize * 1.5f
        val chartH = height - 2 * label
        val slot = width.toFloat() / data.size
        data.forEachIndexed { i, (month, count) ->
            val cx = slot * i + slot / 2
            val top = label + chartH * (1 - count.toFloat() / max)
            canvas.drawRect(cx - slot / 4, top, cx + slot / 4, label + chartH, barPaint)
            canvas.drawText(count.toString(), cx, top - textPaint.textSize / 2, textPaint)
            canvas.drawText(month, cx, height - textPaint.textSize / 2, textPaint)
        }
    }
}
