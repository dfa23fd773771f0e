package com.easemob.easeui.dbutils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat contact: the Easemob id with the name and logo shown for it.
 */
@DatabaseTable(tableName = "ease_account")
public class EaseAccount {
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String ease_id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String logo;

	public EaseAccount() {
	}

	public EaseAccount(String ease_id, String name, String logo) {
		this.ease_id = ease_id;
		this.name = name;
		this.logo = logo;
	}

	public String getEase_id() {
		return ease_id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}
}
