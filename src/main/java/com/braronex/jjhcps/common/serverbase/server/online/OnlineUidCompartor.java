/*
 * Provides one shared comparator that orders OnlineUids field by field: srvType, then srvId,
 * usrType, usrId and finally srvSeq.
 */
package com.braronex.jjhcps.common.serverbase.server.online;

import java.util.Comparator;

public class OnlineUidCompartor {
	private static Comparator<OnlineUid> COMP = new Comparator<OnlineUid>(){
		@Override
		public int compare(OnlineUid o1, OnlineUid o2) {
			// A field is consulted only when all earlier ones match; e.g. 1:2:3:4:9 sorts before
			// 1:2:3:5:0 because usrId decides first, and 0 results only when all five numbers
			// match.
			return o1.getSrcType()!=o2.getSrcType()?new Integer(o1.getSrcType()).compareTo(o2.getSrcType()):
				(o1.getSrcId()!=o2.getSrcId()?new Integer(o1.getSrcId()).compareTo(o2.getSrcId()):
				(o1.getUserType()!=o2.getUserType()?new Integer(o1.getUserType()).compareTo(o2.getUserType()):
				(o1.getUserId()!=o2.getUserId()?new Integer(o1.getUserId()).compareTo(o2.getUserId()):
				(o1.getSrcSeq()!=o2.getSrcSeq()?new Long(o1.getSrcSeq()).compareTo(o2.getSrcSeq()) : 0))));			
		}
	};
	
	public static Comparator<OnlineUid> getComp() {
		return COMP;
	}
}
