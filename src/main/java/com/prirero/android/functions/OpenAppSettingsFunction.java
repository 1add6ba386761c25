/*
 * Navigates along the to_fragment_settigns action from the fragment's nav controller, with no
 * arguments, options or extras. The fragment must be hosted in a NavHostFragment.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.honda.travelhq.R;

public class OpenAppSettingsFunction extends PrireRoFunction {

    protected static final String TAG = OpenAppSettingsFunction.class.getSimpleName();

    @Override
    public void execute(Fragment fragment) {
         NavHostFragment.findNavController(fragment).navigate(R.id.to_fragment_settigns,
                 null, null, null);
    }

}
