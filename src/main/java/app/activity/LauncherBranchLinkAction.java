/*
 * Callback for the launcher activity. It receives a link-data JSON object as its argument and
 * hands it to the activity's Branch manager. The object is passed on when it marks a clicked
 * Branch link, and is logged under the Branch SDK tag first. It is passed on again when it carries
 * a non-empty non-Branch link. Both kinds run the same steps and return Unit.
 */
package app.activity;

import app.base.BaseActivity;

import com.alvozo.activity.LauncherActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import text.TextChecks;

import timber.log.Timber;

public final class LauncherBranchLinkAction implements Function1 {
    public final int kind;
    public final LauncherActivity activity;

    public LauncherBranchLinkAction(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        String fallback = null;
        BaseActivity activity = this.activity;
        int kind = this.kind;
        // A null result is accepted: both checks below then fail and nothing is handed on. An
        // argument that is not a JSONObject throws ClassCastException here.
        JSONObject object = (JSONObject) result;
        switch (kind) {
            case 0: {
                int defaultFlag = LauncherActivity.DEFAULT_FLAG;
                if (object != null && object.optBoolean("+clicked_branch_link")) {
                    // Timber.tag applies only to the next log call, which is the Timber.d below.
                    Timber.tag("Branch SDK");
                    Timber.d(String.valueOf(object));
                    activity.getBranchManager().handleLink(object);
                }
                // This check is independent of the one above, so an object with both the clicked
                // flag and a non-Branch link value reaches handleLink twice. When the object is
                // null, the null fallback is tested instead.
                if (TextChecks.hasText(object != null ? object.optString("+non_branch_link", "") : fallback)) {
                    activity.getBranchManager().handleLink(object);
                }
                return unit;
            }
            default: {
                int defaultFlag = LauncherActivity.DEFAULT_FLAG;
                if (object != null && object.optBoolean("+clicked_branch_link")) {
                    Timber.tag("Branch SDK");
                    Timber.d(String.valueOf(object));
                    activity.getBranchManager().handleLink(object);
                }
                if (TextChecks.hasText(object != null ? object.optString("+non_branch_link", "") : fallback)) {
                    activity.getBranchManager().handleLink(object);
                }
            }
        }
        return unit;
    }
}
