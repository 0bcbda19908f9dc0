package app.camera;

import app.observe.BaseTask;

public final class SliderValueUpdater extends BaseTask {

  public final P2.f_2 slider;

  public SliderValueUpdater(final P2.f_2 slider) {
    this.slider = slider;
  }

  @Override
  @SuppressWarnings({"ConstantConditions", "unused"})
  public void execute() {
    // Going through Number accepts any numeric type. A null value throws.
    slider.setValue(((Number) CameraConstants.emptyValue.value).floatValue());
  }
}
