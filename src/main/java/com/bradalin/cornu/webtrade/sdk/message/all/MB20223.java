/*
 * Decodes a list of buy and sell values, one per account and symbol pair, into a map. The class is
 * reused as its own entry type, so each entry is a fresh instance that holds only its four fields.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.HashMap;
import java.util.Map;

public class MB20223 extends BaseWebTraderField
{
  int accntId;
  double buyOverNight;
  double sellOverNight;
  int symbolId;
  /**
   * Each key is "accntId:symbolId", so account 12 and symbol 5 give "12:5". A later entry with the
   * same pair replaces the earlier one.
   */
  Map<String,MB20223> overNightNotices = new HashMap<String,MB20223>();

  protected void readCommandBody()
  {
    // The count comes first, read as a short, and a count of zero or less adds nothing. Entries
    // are added without clearing the map, so reading twice keeps the first batch as well.
    int size = readShort();
    for (int i = 0; i < size; ++i)
    {
      MB20223 onn=new MB20223();
      onn.setAccntId(readInt());
      onn.setSymbolId((readInt()));
      onn.setBuyOverNight(readFloatD());
      onn.setSellOverNight(readFloatD());
      overNightNotices.put(onn.getAccntId() + ":" + onn.getSymbolId(), onn);
    }
  }

  protected void writeCommandBody() {
  }

  public int getCommandCode()
  {
    return 20223;
  }

  public Map<String, MB20223> getOverNightNotices() {
    return this.overNightNotices;
  }

  public void setOverNightNotices(Map<String, MB20223> overNightNotices) {
    this.overNightNotices = overNightNotices;
  }

  public int getAccntId() {
    return this.accntId;
  }

  public void setAccntId(int accntId) {
    this.accntId = accntId;
  }

  public int getSymbolId() {
    return this.symbolId;
  }

  public void setSymbolId(int symbolId) {
    this.symbolId = symbolId;
  }

  public double getBuyOverNight() {
    return this.buyOverNight;
  }

  public void setBuyOverNight(double buyOverNight) {
    this.buyOverNight = buyOverNight;
  }

  public double getSellOverNight() {
    return this.sellOverNight;
  }

  public void setSellOverNight(double sellOverNight) {
    this.sellOverNight = sellOverNight;
  }
}
