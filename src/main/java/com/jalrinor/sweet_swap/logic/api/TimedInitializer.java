/*
 * Base for start-up steps that are polled until done: start stamps the time and calls initialize,
 * and isInitialized reports true once checkReady succeeds or the timeout passes.
 */
package com.jalrinor.sweet_swap.logic.api;

public abstract class TimedInitializer
{
  private long startTime = 0l;

  private int timeoutMillis = 1000;

  public void setTimeout(int timeoutMillis)
  {
    this.timeoutMillis = timeoutMillis;
  }

  public void start()
  {
    startTime = System.currentTimeMillis();
    initialize();
  }

  public boolean isInitialized()
  {
    boolean initResult = false;

    initResult = checkReady();

    if(initResult)
    {
      System.out.println("INITIALIZED FOR " + ((System.currentTimeMillis() - startTime) / 1000f));
    }

    // For example, with a 1000 ms timeout, a poll 1200 ms after start returns true even while
    // checkReady is false.
    boolean timeElapsed =  ((System.currentTimeMillis() - startTime) > timeoutMillis);

    if(timeElapsed)
    {
      System.out.println("Initializer timeout");
    }

    return checkReady() || timeElapsed;
  }

  protected abstract boolean checkReady();

  protected abstract void initialize();
}
