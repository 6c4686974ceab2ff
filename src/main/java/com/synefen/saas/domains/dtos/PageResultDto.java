/*
 * Cuts one page out of a full in-memory list and records the paging totals. The create method
 * takes the page size and page number from a PageSearchDto.
 */
package com.synefen.saas.domains.dtos;

import lombok.Data;

import java.util.Collections;
import java.util.List;

@Data
public class PageResultDto {
  private int pageCount;
  private int linesPerPage;
  private int rowCount;
  private int pageNum;
  private List datas;

  public PageResultDto(int linesPerPage, int rowCount, int pageNum, List datas) {
    this.linesPerPage = linesPerPage;
    this.rowCount = rowCount;
    this.pageNum=pageNum;
    // Rounds up from the list size, so 25 rows at 10 per page give (25+9)/10 = 3 pages. A zero
    // linesPerPage throws ArithmeticException.
    this.pageCount=(datas.size()+linesPerPage-1)/linesPerPage;
    // pageNum is 1-based, so page 3 at 10 per page starts at index 20.
    final int start = (pageNum - 1) * linesPerPage;
    // A page that starts past the last row gives an empty list.
    if (start >= datas.size()) {
      this.datas = Collections.emptyList();
    } else {
      int end = pageNum * linesPerPage;
      // Clamps the last page, so 25 rows give subList(20, 25).
      if (end >= datas.size()) {
        end = datas.size();
      }
      this.datas = datas.subList(start, end);
    }
  }


  public static PageResultDto create(PageSearchDto searchDto, List datas) {
    return new PageResultDto(searchDto.getPageSize(), datas.size(), searchDto.getPageNum(), datas);
  }
}
