/*
 * Owns the single gdx-pay purchase manager, backed by Google Billing. init must run before
 * purchases: it disposes any earlier manager, builds a new one, and configure registers the offers
 * and installs a fresh PurchaseListener. purchase goes through isReady, which refuses and informs
 * the player until the listener reports a successful install. dispose releases the manager and
 * drops the singleton, so the next getInstance needs init again.
 */
package com.jalrinor.sweet_swap.logic.api;

import app.scene2.SceneManager;

import com.jalrinor.sweet_swap.MainActivity;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.ui.actor.SpeechBubble;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

public class PurchaseService
{
  private PurchaseManager purchaseManager;
  private MainActivity activity;
  private PurchaseListener observer;

  private static PurchaseService instance = null;

  public static void dispose()
  {
    try
    {
      if(instance != null && instance.purchaseManager != null)
      {
        instance.purchaseManager.dispose();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // Clearing the instance makes the next getInstance build an empty service with no manager or
    // listener.
    instance = null;
  }

  public static PurchaseService getInstance()
  {
    if(instance == null)
    {
      instance = new PurchaseService();
    }

    return instance;
  }

  public void init(MainActivity activityT)
  {
    System.out.println("Init in app A");
    activity = activityT;
    try
    {
      // A repeated init disposes the previous manager before a new one replaces it.
      if(purchaseManager != null)
      {
        purchaseManager.dispose();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
    PurchaseManager manager = new PurchaseManagerGoogleBilling(activity);
    System.out.println("Init in app B");
    configure(manager);
    System.out.println("Init in app C");
  }

  public boolean isInstalled()
  {
    // True once the install has finished, whether it succeeded or failed.
    return observer != null && observer.isInstallFinished();
  }

  private void configure(PurchaseManager manager)
  {
    purchaseManager = manager;

    PurchaseManagerConfig config = new PurchaseManagerConfig();

    // All eight products are consumable, so each can be bought again after it is consumed.
    config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("gold_1_dollar"));
    config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("gold_3_dollars"));
    config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("gold_5_dollars"));
    config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("gold_10_dollars"));
    config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("gold_20_dollars"));
    config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("energy_day"));
    config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("energy_three_days"));
    config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("starter_bundle"));

    // A new listener per configure resets both install flags to false until the store answers.
    observer = new PurchaseListener();
    // true asks gdx-pay to fetch offer information during install.
    purchaseManager.install(observer, config, true);
  }

  public boolean isReady()
  {
    try
    {
      // Not ready means no manager, no listener, or an install that failed or has not finished.
      // The activity's openStore is then called, and a localized message is shown.
      if ((purchaseManager == null) || (observer == null) || !observer.isInstalled())
      {
        if (activity != null)
        {
          activity.openStore();
        }
        SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.storeUnavailableTexts[Assets.languageIndex]));
        
        return false;
      }
    }
    catch(Exception e)
    {
      // An exception during this check is printed, and the method falls through to true.
      e.printStackTrace();
    }
    return true;
  }

  public void purchase(String productCode)
  {
    try
    {
      if(isReady())
      {
        purchaseManager.purchase(productCode);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
