package common

import com.prirero.android.models.AppScriptInfo

/** A card element: its id and the app-script action a tap on it runs. */
internal abstract class BaseElement(open val id: String, open val action: AppScriptInfo?)
