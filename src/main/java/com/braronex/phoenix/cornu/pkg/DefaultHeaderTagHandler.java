/*
 * Answers incoming header tags on a session: an Echo tag is sent back as received, a TimeMillis
 * tag gets a fresh local timestamp, and a BodyVersion tag gets the default version; other ids are
 * ignored. All replies from one call share a single CornuPackage that is created on the first
 * matching tag. Nothing is written if no tag matched.
 */
package com.braronex.phoenix.cornu.pkg;

import com.braronex.phoenix.cornu.CornuHeaderTagHandler;
import com.braronex.phoenix.cornu.tag.HeaderTag;
import com.braronex.phoenix.cornu.tag.TagBodyVersion;
import com.braronex.phoenix.cornu.tag.TagTimeMillis;

import org.apache.mina.core.session.IoSession;

/**
 * 默认隐码标签处理器。用户处理"隐码"<br>
 * 
 */
public class DefaultHeaderTagHandler implements CornuHeaderTagHandler {
	
	public void recvHeaderTag(IoSession session, HeaderTag[] tags) throws Exception {
		CornuPackage rsp = null;
		for(int i = 0;i < tags.length;i++) {
			switch(tags[i].id()) {
			case HeaderTag.Echo:
				if (rsp == null) {
					rsp = new CornuPackage();
				}
				rsp.addHeaderTag(tags[i]);
				break;
			case HeaderTag.TimeMillis:
				if (rsp == null) {
					rsp = new CornuPackage();
				}
				// A new TagTimeMillis holds the current local clock, not the value that was
				// received.
				rsp.addHeaderTag(new TagTimeMillis());
				break;
			case HeaderTag.BodyVersion:
				if (rsp == null) {
					rsp = new CornuPackage();
				}
				rsp.addHeaderTag(new TagBodyVersion());
				break;
			}
		}
		if (rsp != null) {
			session.write(rsp);
		}
	}

	public void sentHeaderTag(IoSession session, HeaderTag[] tag) throws Exception {
		
	}

}
