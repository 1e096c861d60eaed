/*
 * Declares only a private Context field and has no methods or behaviour.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;

public class SelectRoomOptionAdapter  {

	private Context mContext;

}
