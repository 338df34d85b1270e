package com.ht51.mobile.activity;

class CountdownThread extends Thread
{
    final HT51MainActivity outer;

    CountdownThread(HT51MainActivity activity)
    {
        super();
        outer = activity;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(2000);
            outer.backPressCount--;
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
