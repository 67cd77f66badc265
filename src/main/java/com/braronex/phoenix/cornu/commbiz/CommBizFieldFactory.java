/*
 * Marker type for common business field factories, adding nothing to CornuFieldFactory.
 */
package com.braronex.phoenix.cornu.commbiz;

import com.braronex.phoenix.cornu.CornuFieldFactory;

public interface CommBizFieldFactory extends CornuFieldFactory {

}
