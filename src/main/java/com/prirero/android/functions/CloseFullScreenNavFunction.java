/*
 * Pops the top destination off the navigation back stack that hosts the given fragment, then runs
 * the optional "on" event specs read from the parameters. The Success specs run after the pop. If
 * the pop or the success dispatch throws, the error is logged and the Fail specs run instead; both
 * paths use fresh RenderValues. When no parameters parse, the spec list stays null and is passed
 * on as null.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import common.ErrorLogger;
import common.EventSpecsRunner;

public class CloseFullScreenNavFunction extends PrireRoFunction {

    protected static final String TAG = CloseFullScreenNavFunction.class.getSimpleName();



    public static class CloseParams {

        @JsonProperty("on")
        List<NavEvent> mNavEventSpecs;

        public List<NavEvent> getNavEventSpecs() {
            return mNavEventSpecs;
        }
    }

    @Override
    public void execute(Fragment fragment) {
        CloseParams closeParams = getParameters(CloseParams.class);
        List<NavEvent> navEventSpecs = null;

        if(null != closeParams) {
            navEventSpecs = closeParams.getNavEventSpecs();
        }

        RenderValues renderValues = new RenderValues();

        try {
            NavHostFragment.findNavController(fragment).popBackStack();

            EventSpecsRunner.dispatch(navEventSpecs,
                    NavEvent.NavEventType.Success, renderValues, fragment);

        } catch(Exception e) {

            ErrorLogger.error(TAG, "Unable to pop backstack!", e);

            EventSpecsRunner.dispatch(navEventSpecs,
                    NavEvent.NavEventType.Fail, renderValues, fragment);
        }
    }
}
