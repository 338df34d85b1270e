package com.ht51.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.ht51.mobile.R;

public class MyHomeGroup extends BaseGroupActivity
{
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.coupon_group);
    initFlipper();
  }

  private void initFlipper() {
    this.flipper = ((ViewFlipper)findViewById(R.id.viewFlipper1));

    startChildActivity("home", new Intent(this, MyHomeActivity.class), -1, -1);
  }

  @Override
  public void startChildActivity(String paramString, Intent paramIntent, int paramInt1, int paramInt2)
  {
    super.startChildActivity(paramString, paramIntent, paramInt1, paramInt2);

    if (this.currentIndex >= 0) {
      // drop child screens that are no longer reachable from the shown one
      if (paramString.equals("home")) {
        removeActivity("favorite");
        removeActivity("home_public_info");
        removeActivity("home_waybill_info");
      } else if (paramString.equals("favorite")) {
        removeActivity("favorite_extranet");
      }

      int i = indexOfId(paramString);

      if (i >= 0)
        removeIdsInRange(i, -1);
    }
  }
}
