// Replacement for the maker's appointment utility library (com.tormeria.appointment.util), which no registry serves.
// The workbook itself is written by easypoi.
package com.tormeria.appointment.util;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class ExcelUtils {
    private ExcelUtils() {
    }

    /**
     * Writes the list as an Excel workbook, one column for each @Excel field of pojoClass, to the response
     * as a download named fileName. The response is complete when this returns.
     */
    public static void exportExcel(List<?> list, String title, String sheetName, Class<?> pojoClass, String fileName,
                                   boolean isCreateHeader, HttpServletResponse response) {
        ExportParams exportParams = new ExportParams(title, sheetName);
        exportParams.setCreateHeadRows(isCreateHeader);
        try (Workbook workbook = list.isEmpty() ? headerOnly(pojoClass, sheetName) : ExcelExportUtil.exportExcel(exportParams, pojoClass, list)) {
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition",
                    "attachment;filename=" + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()));
            try (OutputStream out = response.getOutputStream()) {
                workbook.write(out);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Excel export failed: " + e.getMessage(), e);
        }
    }

    /**
     * easypoi writes no sheet for an empty list; this workbook holds just the header row.
     */
    private static Workbook headerOnly(Class<?> pojoClass, String sheetName) {
        Workbook workbook = new HSSFWorkbook();
        Row header = workbook.createSheet(sheetName == null ? "sheet0" : sheetName).createRow(0);
        for (Field field : pojoClass.getDeclaredFields()) {
            Excel excel = field.getAnnotation(Excel.class);
            if (excel != null) {
                header.createCell(header.getPhysicalNumberOfCells()).setCellValue(excel.name());
            }
        }
        return workbook;
    }
}
