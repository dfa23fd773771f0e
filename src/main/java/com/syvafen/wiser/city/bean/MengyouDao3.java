/*
 * Binds BaseList to MengyouDao2.Mengyou.MengyouList, reusing that nested row type.
 */
package com.syvafen.wiser.city.bean;

public class MengyouDao3 extends BaseList<MengyouDao2.Mengyou.MengyouList> {
}
