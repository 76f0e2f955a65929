/*
 * Builds the banner core from the given factory, attaches a listener adapter, adds the core's view
 * to the banner view, then pushes settings and load requests stored on the banner view before the
 * core existed. Any throwable is logged rather than propagated, and BannerView.access$4600 is
 * called with true in the finally block in every case.
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

class BannerView$1$1 implements Runnable
{

    @Override
    public void run()
    {
        try
        {
            // With a null factory nothing is built, though the finally block still runs.
            if (factory != null)
            {
                parent.bannerView.core = factory.getBannerView(parent.activity, parent.adSize, parent.appId, parent.posId);
                parent.bannerView.core.setAdListener(parent.bannerView.new ADListenerAdapter((byte)0));
                parent.bannerView.addView(parent.bannerView.core.getView());
                BannerView.access$4600(parent.bannerView, true);
                // A null field means the setting was never stored, so the core keeps its own value
                // for it.
                if (parent.bannerView.downConfirmPolicy != null)
                    parent.bannerView.setDownConfirmPilicy(parent.bannerView.downConfirmPolicy);
                if (parent.bannerView.refresh != null)
                    parent.bannerView.setRefresh(parent.bannerView.refresh);
                if (parent.bannerView.rollAnimation != null)
                    parent.bannerView.setRollAnimation(parent.bannerView.rollAnimation);
                if (parent.bannerView.showClose != null)
                    parent.bannerView.setShowClose(parent.bannerView.showClose);
                // replay the loads requested before the core was ready
                while (parent.bannerView.pendingLoadCount-- > 0)
                {
                    // The loop test post-decrements, so a count of 2 runs loadAD twice and leaves
                    // the field at -1.
                    parent.bannerView.loadAD();
                }
            }
        }
        catch (Throwable t)
        {
            GDTLogger.e("Exception while init Banner Core", t);
            return;
        }
        finally
        {
            // This runs even after the catch's return, so on success access$4600 is called twice.
            BannerView.access$4600(parent.bannerView, true);
        }
    }

    private BannerView$1 parent;
    private POFactory factory;

    BannerView$1$1(BannerView$1 parent, POFactory factory)
    {
        this.parent = parent;
        this.factory = factory;
    }
}
