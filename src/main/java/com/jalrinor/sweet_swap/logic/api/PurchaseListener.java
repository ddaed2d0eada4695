/*
 * Receives gdx-pay store callbacks and turns them into game effects. A completed purchase is
 * credited through ShopProducts, and a cancel or an error shows a localized speech bubble.
 * PurchaseService polls the two install flags, reading installFinished for isInstalled and
 * installed for its readiness check. Game-side work is posted to the libGDX render thread.
 */
package com.jalrinor.sweet_swap.logic.api;

import app.scene2.SceneManager;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.shop.ShopProducts;
import com.jalrinor.sweet_swap.ui.actor.SpeechBubble;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

public class PurchaseListener implements PurchaseObserver
{
  /**
   * installFinished turns true after either install callback, installed only after success, so
   * both are needed to tell a failed install from one still pending.
   */
  private boolean installed = false;
  private boolean installFinished = false;

  @Override
  public void handleInstall()
  {
    // Voila! The plugin is initialized and ready for use!
    System.out.println("PM handle install");
    installed = true;
    installFinished = true;
  }

  @Override
  public void handleInstallError(Throwable e)
  {
    System.out.println("PM handle install error");
    e.printStackTrace();
    installed = false;
    installFinished = true;
  }

  public boolean isInstallFinished()
  {
    return  installFinished;
  }

  public boolean isInstalled()
  {
    return installed;
  }

  @Override
  public void handleRestore(Transaction[] restorations)
  {
    // Restored transactions are only counted in the log; nothing is credited from them.
    System.out.println("PM handle restore " + restorations.length);
  }

  @Override
  public void handleRestoreError(Throwable e)
  {
    System.out.println("PM handle restore error");
    e.printStackTrace();
  }

  @Override
  public void handlePurchase(final Transaction transaction)
  {
    System.out.println("PM handle purchase");
    // Crediting runs on the render thread, keyed by the transaction's product identifier.
    Gdx.app.postRunnable(new Runnable()
    {
      @Override
      public void run()
      {
        ShopProducts.purchase(transaction.getIdentifier(), false);
      }
    });
  }

  @Override
  public void handlePurchaseCanceled()
  {
    System.out.println("PM handle purchase cancelled");
    try
    {
    Gdx.app.postRunnable(new Runnable() {
    @Override
    public void run() {
      // Message text is picked from the array by the current language index.
      SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.purchaseCancelledTexts[Assets.languageIndex]));
    }
    });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void handlePurchaseError(Throwable e)
  {
    System.out.println("PM handle purchase error");
    try
    {
      Gdx.app.postRunnable(new Runnable()
      {
        @Override
        public void run()
        {
          SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.purchaseErrorTexts[Assets.languageIndex]));
        }
      });
    }
    catch (Exception e2)
    {
      e2.printStackTrace();
    }
    e.printStackTrace();
  }
}
