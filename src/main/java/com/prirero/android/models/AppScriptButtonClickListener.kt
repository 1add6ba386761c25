/*
 * Handles a tap on an app-script button. If the button's action has a path and params, it runs the
 * script as a flow on a shared coroutine scope and passes the first result to an OnResult
 * callback. Otherwise it runs appScriptInfo directly. A list result becomes replacement buttons,
 * and a map result may update the tapped button's label and icon.
 */
package com.prirero.android.models

import android.view.View
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import common.AppServices
import common.ErrorLogger

class AppScriptButtonClickListener(
    private val appScriptInfo: AppScriptInfo? = null,
    private val blockInfo: BlockInfo<*, *>? = null,
    private val appScriptButton: AppScriptButton? = null,
    private val viewHolder: BlockCreator.BlockViewHolder? = null,
    private val listener: OnResult? = null
) : View.OnClickListener {

    /**
     * onSuccess gets the tapped button and a list of buttons, which is empty when the script
     * returned a map.
     */
    interface OnResult {
        fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?, action: AppScriptButton?, blockInfo: BlockInfo<*, *>?, actions: List<AppScriptButton>)
        fun onError(error: Throwable, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?)
    }

    override fun onClick(v: View) {
        try {
            val action = appScriptButton?.action
            // Both checks must pass for the flow path; a blank path or null params falls to the
            // plain appScriptInfo call in the else branch.
            if (!action?.path.isNullOrEmpty() && action?.params != null) {
                // The listener stays detached while the script runs so repeated taps cannot launch
                // a second run; it is re-attached on error or after a result.
                v.setOnClickListener(null)
                AppServices.scopeProvider.scope.launch {
                    action.let {
                        val result = AppServices.appScriptsExecutor().executeAppScriptFlow<Any>(it)
                            .catch { error ->
                                v.setOnClickListener(this@AppScriptButtonClickListener)
                                listener?.onError(error, viewHolder, blockInfo)
                            }
                            .firstOrNull()
                        // A null result, from an empty flow or a caught error, skips onSuccess.
                        result?.let { result ->

                            val objectMapper = ObjectMapperFactory.getObjectMapper()
                            when (result) {
                                is List<*> -> {
                                    // Jackson converts each list element into an AppScriptButton.
                                    // A conversion failure is thrown inside the coroutine, not
                                    // into the surrounding try block.
                                    objectMapper.convertValue(result, object : TypeReference<List<AppScriptButton>>() {}).apply {
                                        listener?.onSuccess(viewHolder, appScriptButton, blockInfo, this)
                                    }
                                }
                                is Map<*, *> -> {
                                    objectMapper.convertValue(result, object : TypeReference<Map<String, Any?>>() {}).apply {

                                        (get("label") as? String)?.let {
                                            // The button is changed in place, so onSuccess sees
                                            // the new label and icon on the same object it already
                                            // holds.
                                            this@AppScriptButtonClickListener.appScriptButton?.label = it
                                        }
                                        (get("icon_url") as? String)?.let {
                                            this@AppScriptButtonClickListener.appScriptButton?.iconUrl = it
                                        }
                                        listener?.onSuccess(viewHolder, appScriptButton, blockInfo, emptyList())
                                    }
                                }
                                else -> {}
                            }
                        }
                        // Re-attach the click listener once the result has been handled
                        v.postDelayed({ v.setOnClickListener(this@AppScriptButtonClickListener) }, 500)
                    }
                }
            } else {
                // This call runs on the click thread, so anything it throws reaches the catch
                // below and is logged.
                appScriptInfo?.let {
                    AppServices.appScriptsExecutor().executeAppScript(it)
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.logError(ex)
        }
    }
}
