package ixrerex.dui;

import android.app.Application;

import com.ixrerex.defaultui.IxrerexActivity;
import com.ixrerex.sdk.enums.IxrerexDataCenter;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * Every create call builds a new IxrerexViewModel from the same token, data center, mode and
 * application. key and modelClass are ignored, so whatever class is asked for, a IxrerexViewModel is
 * returned.
 */
public final class IxrerexViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Application application;
    public final String token;
    public final IxrerexDataCenter dataCenter;
    public final int mode;

    public IxrerexViewModelFactory(IxrerexActivity ixrerexActivity, String token, IxrerexDataCenter dataCenter, int mode, Application application) {
        super(ixrerexActivity, null);
        this.token = token;
        this.dataCenter = dataCenter;
        this.mode = mode;
        this.application = application;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        return new IxrerexViewModel(handle, this.application, this.token, this.dataCenter, this.mode);
    }
}
