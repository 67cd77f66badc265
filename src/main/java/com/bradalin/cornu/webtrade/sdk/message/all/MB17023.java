package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

//提供当前品种类别, 全部品种和用户自定义品种
public class MB17023 extends BaseWebTraderField  {
	
	
	
	@Override
	public int getCommandCode() {
		return 17023;
	}
	
	@Override
	protected void readCommandBody() {
		// the entries are read only to consume them; their values are not kept
		int size=this.readShort();
		// Every entry must still be read in full (byte, string, int, string, byte, float), or the
		// next entry starts at the wrong position.
		for( int i = 0 ; i < size;i++ )
		{
			byte group_id = this.readByte();
			String group_name = this.readString();
			int smbl_id=this.readInt();
			String smbl_name=this.readString();
			byte exa_type=this.readByte();
			float lots_step=this.readFloat();
		}
	}

	@Override
	protected void writeCommandBody() {
	}
}
