/*
 * Reads the sublink stored under this class's own resource key and opens it through MarketLinks in
 * the Amazon store, another resolved store, or Google Play when neither is reported.
 */
package com.TalreMex.apps;

import android.content.Context;
import android.widget.Toast;

public class Market29098 {


    public void runIntent(Context context) {


        String sublink = context.getApplicationContext().getResources().getString(R.string.Market29098_sublink);
        String link;

        if (MarketLinks.isAmazonMarket()) {

            String appName = MarketLinks.extractAppName(sublink);

            if (appName.length() > 0) {

                MarketLinks.openLink(context, "amzn://apps/"+ appName,
                        "http://www.amazon.com/gp/mas/dl/" + appName);

            } else {
                Toast.makeText(context,
                        R.string.unable_to_open_market_link, Toast.LENGTH_SHORT)
                        .show();
            }

        } else if (MarketLinks.isOtherMarket()) {

            link = MarketLinks.resolveMarketLink(context, sublink);
            // A null or empty resolved link opens nothing and, unlike the Amazon branch, shows no
            // toast.
            if(link != null && !link.equals(""))
                MarketLinks.openLink(context, link, link);

        } else {

            // A sublink such as "developer?id=y" gets the "apps/" path segment, while "search?q=z"
            // becomes ".../store/search?q=z".
            if(sublink.startsWith("details?") || sublink.startsWith("developer?"))
                link = "http://play.google.com/store/apps/" + sublink;
            else
                link = "http://play.google.com/store/" + sublink;

            MarketLinks.openLink(context, "market://" + sublink, link);
        }
    }

}
