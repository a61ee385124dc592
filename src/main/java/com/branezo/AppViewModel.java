/*
 * Bare AndroidViewModel that holds no state and only hands the Application to its superclass.
 */
package com.branezo;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.annotation.NonNull;

public class AppViewModel extends AndroidViewModel {

    public AppViewModel(@NonNull Application application) {
        super(application);
    }

}
