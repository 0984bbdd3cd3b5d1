/*
 * A DialogFragment with a two-item list that builds a navigation deep link from four doubles in
 * its arguments and starts whichever app handles that link. The arguments must be set before the
 * dialog is shown, because onClick reads them with no null check. A missing key reads as 0.0.
 */
package com.garvoza.client.base.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.widget.MToast;

/**
 * Lets the user pick a navigation app and opens the route from (myLat, myLng) to (endLat, endLng).
 */
public class SelectDaohangDialog extends DialogFragment {

    /**
     * Optional; when unset, the hosting activity is used both to start the app and to show the
     * toast.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle b = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.base_choice_navi)
                .setItems(new String[]{getString(R.string.base_baidu_map), getString(R.string.base_gaode_map)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Bundle.getDouble returns 0.0 for a missing key, so a missing
                                // position still builds a link, such as "0.0,0.0".
                                String from = b.getDouble("myLat") + "," + b.getDouble("myLng");
                                String to = b.getDouble("endLat") + "," + b.getDouble("endLng");
                                // Item 0 builds a direction URI with the origin and destination
                                // each joined by a comma; item 1 passes the four coordinates as
                                // separate query parameters.
                                String uri = which == 0
                                        ? "baidumap://map/direction?origin=" + from + "&destination=" + to + "&mode=driving"
                                        : "androidamap://route?sourceApplication=app&slat=" + b.getDouble("myLat") + "&slon="
                                        + b.getDouble("myLng") + "&dlat=" + b.getDouble("endLat") + "&dlon=" + b.getDouble("endLng") + "&dev=0&t=0";
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                Context ctx = context != null ? context : getActivity();
                                // resolveActivity gives null when no installed app handles the
                                // URI; a toast then replaces startActivity, which would otherwise
                                // throw ActivityNotFoundException.
                                if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                                    ctx.startActivity(intent);
                                } else {
                                    MToast.showToast(ctx, R.string.base_no_navi_app);
                                }
                            }
                        })
                .create();
    }
}
