/*
 * Contract for combining a list of fields into one field.
 */
package com.bradalin.cornu.webtrade.sdk.message;

import java.util.List;

public interface MutiPackage {

	BaseWebTraderField packageing(List<BaseWebTraderField> list);
}
