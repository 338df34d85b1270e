/*
 * Takes one back press off the count two seconds after starting, so presses farther apart than
 * that do not add up; an interrupted sleep leaves the count unchanged.
 */
package com.ht51.mobile.activity;

class CountdownThread extends Thread
{
    final HT51MainActivity activity;

    CountdownThread(HT51MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(2000);
            activity.backPressCount--;
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
