/*
 * A task that moves a Material Slider to the current value of CameraConstants.emptyValue, which
 * must hold a Number.
 */
package app.camera;

import app.observe.BaseTask;

public final class SliderValueUpdater extends BaseTask {

  public final com.google.android.material.slider.Slider slider;

  public SliderValueUpdater(final com.google.android.material.slider.Slider slider) {
    this.slider = slider;
  }

  @Override
  @SuppressWarnings({"ConstantConditions", "unused"})
  public void execute() {
    // A null value would throw here when floatValue is called.
    slider.setValue(((Number) CameraConstants.emptyValue.value).floatValue());
  }
}
