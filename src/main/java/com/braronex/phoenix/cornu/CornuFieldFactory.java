/*
 * Maps a field id to a new, empty DataField; any failure reaches the caller as a checked
 * Exception.
 */
package com.braronex.phoenix.cornu;

import com.braronex.phoenix.cornu.field.DataField;

/**
 * 按字段id创建空的字段对象，解码器随后用它解析字段内容
 */
public interface CornuFieldFactory {

	DataField create(int fid) throws Exception;

}
