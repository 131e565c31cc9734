/*
 * Static strings shared across screens; the posting screen sets timeStamp before writing.
 */
package com.zaltavio.rccgsundayschoollesson;

public class GlobalVarablesDevo {
	
	public static String userUserName,timeStamp,devo,zaltavio,postname,downloadUrl;

}
