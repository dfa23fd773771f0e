package com.easemob.easeui.dbutils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored request: its URL and the data that came back.
 */
@DatabaseTable(tableName = "request_data")
public class RequestData {
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String url;
	@DatabaseField
	private String data;
}
