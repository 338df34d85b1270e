/*
 * Tab container for the home screen and its child screens, shown in a view flipper. It opens on
 * the home screen with -1 for both animations. Each child start also prunes entries: going home
 * drops "favorite", "home_public_info" and "home_waybill_info", and opening "favorite" drops
 * "favorite_extranet".
 */
package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.ht51.mobile.R;

public class MyHomeGroup extends BaseGroupActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.coupon_group);
    initFlipper();
  }

  private void initFlipper() {
    this.flipper = ((ViewFlipper)findViewById(R.id.viewFlipper1));

    startChildActivity("home", new Intent(this, MyHomeActivity.class), -1, -1);
  }

  @Override
  public void startChildActivity(String id, Intent intent, int enterAnim, int exitAnim)
  {
    super.startChildActivity(id, intent, enterAnim, exitAnim);

    // Pruning runs only once the base group reports a current index of 0 or more.
    if (this.currentIndex >= 0) {
      // drop child screens that are no longer reachable from the shown one
      if (id.equals("home")) {
        removeActivity("favorite");
        removeActivity("home_public_info");
        removeActivity("home_waybill_info");
      } else if (id.equals("favorite")) {
        removeActivity("favorite_extranet");
      }

      int index = indexOfId(id);

      // An id that is not registered gives -1, and then no range is removed.
      if (index >= 0)
        removeIdsInRange(index, -1);
    }
  }
}
