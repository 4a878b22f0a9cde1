// Stand-in for the SpotsDialog library's (dmax.dialog) progress dialog: a plain progress dialog.
package dmax.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class SpotsDialog extends ProgressDialog {

    public SpotsDialog(Context context) {
        super(context);
    }
}
