/*
 * Counts down once per second on resendTextView, showing the title and remaining time in grey
 * while unclickable, then at zero re-enabling clicks and calling presenter.updateResendText.
 */
package com.prirero.android.activation.emaillogin.success

import android.text.format.DateUtils

import com.prirero.android.R

import kotlinx.coroutines.delay

import o.ColorResourceKt

suspend fun ActivationEmailSuccessFragment.startResendCountDown(secondsCount: Int, title: String) {
    var trueSeconds = secondsCount
    if (trueSeconds <= 0) {
        return
    } else {
        // With secondsCount 3, after a first one-second wait it shows 00:02, 00:01, then 00:00.
        delay(1000)
    }
    do {
        trueSeconds--
        resendTextView.isClickable = false
        resendTextView.setTextColor(ColorResourceKt.getColor(requireActivity(), R.color.grey2))
        resendTextView.text = "$title (${DateUtils.formatElapsedTime(trueSeconds.toLong())})"

        if (trueSeconds == 0) {
            resendTextView.isClickable = true
            presenter.updateResendText()
        }
        if (trueSeconds <= 0) {
            return
        }
        delay(1000)
    } while (trueSeconds > 0)
}
