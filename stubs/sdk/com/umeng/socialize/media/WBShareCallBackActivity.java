// Stand-in for the Umeng share SDK's Weibo share callback activity, which no registry serves:
// a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
