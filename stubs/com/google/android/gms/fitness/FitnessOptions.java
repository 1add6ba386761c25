// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not on Maven Central). Fit's
// data lives on the device and its Google account; this stand-in records nothing, so every read
// answers with no data.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    private final List<Scope> scopes;

    private FitnessOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return scopes;
    }

    public static final class Builder {
        private final List<Scope> scopes = new ArrayList<>();

        public Builder addDataType(DataType dataType) {
            return addDataType(dataType, 0);
        }

        /** Access 0 is read, 1 is write. */
        public Builder addDataType(DataType dataType, int access) {
            // The data type is ignored, so every type gets the activity scope; Google Fit uses
            // each type's own read or write scope.
            Scope scope = new Scope("https://www.googleapis.com/auth/fitness.activity." + (access == 0 ? "read" : "write"));
            if (!scopes.contains(scope)) {
                scopes.add(scope);
            }
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new ArrayList<>(scopes));
        }
    }
}
