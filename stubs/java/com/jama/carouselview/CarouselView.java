// Stand-in for com.jama.carouselview.CarouselView (jama5262/CarouselView), which no registry serves.
// The app only places it in fragment_nav_baby_home and looks it up; nothing calls into it, so it is a
// plain view container that can be inflated from XML.
package com.jama.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {
  public CarouselView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
