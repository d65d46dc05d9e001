/*
 * Declares an activity with no members of its own, so all behaviour comes from
 * WBShareCallBackActivity.
 */
package com.ixvotro.www;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity{
}
