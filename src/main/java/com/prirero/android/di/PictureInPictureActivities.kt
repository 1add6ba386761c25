/*
 * Names the two picture-in-picture activity kinds: LiveSession and VideoCall.
 */
package com.prirero.android.di

enum class PictureInPictureActivities {
    LiveSession, VideoCall
}
