/*
 * Guice injects DefaultSystemTime for this interface unless another binding is configured.
 */
package com.bradalin.cornu.common.tradetime.system;

import com.google.inject.ImplementedBy;

@ImplementedBy(value = DefaultSystemTime.class)
public interface SystemTime {
	boolean inOpening(long date);
}
