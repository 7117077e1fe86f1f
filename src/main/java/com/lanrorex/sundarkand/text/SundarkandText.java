/*
 * Twelve HTML strings back the reading tab of text "1". Each holds a bold heading, a <br> and one
 * line. TabActivityTest compares verses with txt1 and text3 with txt12 after passing them through
 * Html.fromHtml, so the order of declaration decides which view gets each string.
 */
package com.lanrorex.sundarkand.text;

/**
 * The passages of text "1", in the order DetailFragment shows them, as HTML: placeholders, a heading
 * and a line each.
 */
public class SundarkandText {

    public static final String verses = "<b>सुंदरकांड, भाग 1</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    public static final String verses2 = "<b>सुंदरकांड, भाग 2</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    public static final String verses3 = "<b>सुंदरकांड, भाग 3</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    /**
     * The names don't follow the order: text is the fourth passage, text2 the tenth and text3 the
     * twelfth. Go by position, not by the numeral in a name.
     */
    public static final String text = "<b>सुंदरकांड, भाग 4</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    public static final String verses4 = "<b>सुंदरकांड, भाग 5</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    public static final String verses5 = "<b>सुंदरकांड, भाग 6</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    public static final String verses6 = "<b>सुंदरकांड, भाग 7</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    public static final String verses7 = "<b>सुंदरकांड, भाग 8</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    public static final String verses8 = "<b>सुंदरकांड, भाग 9</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    public static final String text2 = "<b>सुंदरकांड, भाग 10</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    public static final String verses9 = "<b>सुंदरकांड, भाग 11</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
    public static final String text3 = "<b>सुंदरकांड, भाग 12</b><br>(इस भाग का पाठ इस संस्करण में नहीं है)";
}
