/*
 * One page of journal summaries, with current and last page values kept as strings.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class JournalList {
    public String currentPage,lastPage;
    public List<Journal> list;
    public class Journal{
        public String id,journal_type_name,route_type_name,from,route_type
                ,journal_type,end,time;
    }
}
