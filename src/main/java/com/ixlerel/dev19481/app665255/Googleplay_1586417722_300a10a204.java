package com.ixlerel.dev19481.app665255;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1586417722_300a10a204 {

    public void runIntent(Context context) {

        // get subLink from strings.xml
        String subLink = context.getApplicationContext().getResources().getString(R.string.Googleplay_1586417722_300a10a204_sublink);

        // if us Amazon
        if (IntentHelper.isAmazon()) {

            // create Amazon URL
            final String identifier = IntentHelper.getAmazonId(subLink);

            // An empty id means the link held no Amazon id, and the toast below is the only
            // feedback the user gets.
            if (identifier.length() > 0) {

                // get deep link
                final String deepLink = "amzn://apps/" + identifier;

                // get Web Link
                final String webLink = "http://www.amazon.com/gp/mas/dl/" + identifier;

                // open market intent
                IntentHelper.openUrl(context, deepLink, webLink);

            } else {

                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();

            }

        } else if (IntentHelper.isAlternateStore()) {
        	
        	// resolve ID
        	final String marketId = IntentHelper.resolveStoreId(context, subLink);
        	
            // A null or empty id opens nothing and shows no message, unlike the Amazon branch.
            if (marketId != null && !marketId.equals("")) {            	

                // open market intent
                IntentHelper.openUrl(context, marketId, marketId);
                
            }

        } else {

            // create market URL
            final String market = "market://" + subLink;

            final String webLink;

            if (subLink.startsWith("details?") || subLink.startsWith("developer?")) {
            	
                webLink = "http://play.google.com/store/apps/" + subLink;
                
            }
            else if (subLink.startsWith("dev?")) {
            	
                webLink = "https://play.google.com/store/apps/" + subLink;
                
            }
            else {
                webLink = "http://play.google.com/store/" + subLink;
            }

            // open market intent
            IntentHelper.openUrl(context, market, webLink);

        }

    }

}
