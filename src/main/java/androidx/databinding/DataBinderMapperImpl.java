package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

import app.binding.WebViewModel;
import app.layouts.InfoBinding;
import app.layouts.SplashBinding;
import my.gov.moh.R;

/** The app's mapper: its own layouts that have bindings, then the library mapper for the calibration dialog. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new app.niska.core.DataBinderMapperImpl());
    }

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.fragment_splash) {
            return new SplashBinding(view);
        } else if (layoutId == R.layout.fragment_info) {
            return new InfoBinding(view);
        } else if (layoutId == R.layout.fragment_web_view) {
            return new WebViewModel(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(View[] views, int layoutId) {
        return views.length == 0 ? null : getDataBinder(views[0], layoutId);
    }
}
