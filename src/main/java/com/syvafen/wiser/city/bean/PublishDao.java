/*
 * Binds Base to Publish as its type argument and adds no members.
 */
package com.syvafen.wiser.city.bean;

public class PublishDao extends Base<Publish> {
}
