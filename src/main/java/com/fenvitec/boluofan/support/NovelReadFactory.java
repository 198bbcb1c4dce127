/*
 * Lays out a plain-text novel file into screen pages. It maps the file into memory, splits it into
 * byte paragraphs that end at a newline, decodes each with the chosen charset and breaks it into
 * lines that fit the measured width. computeJustifyPage scans the whole file once and stores where
 * each page ends in indexList. pageDownJustifyNovelModel later repeats the same line breaking
 * between two stored offsets to build the lines a view draws. openBook must run before either
 * method, and both scans must follow the same rules, or drawn pages will not match the stored
 * ends.
 */
package com.fenvitec.boluofan.support;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import com.fenvitec.boluofan.support.utils.NovelUtils;
import com.fenvitec.joycommon.utils.MLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NovelReadFactory {

    private int pageNoCount;          //总页数
    /**
     * Charset used both to decode paragraph bytes and to re-encode leftover text when stepping
     * back, so it must match the file for byte offsets to line up.
     */
    private String ENCODE_TYPE = "GB2312";//缺省编码类型
    private MappedByteBuffer mappedByteBuffer;//使用内存映射文件显示
    private int m_mpBufferLen;// 读取的长度
    private Paint mTopPaint;
    private Paint mContentPaint;
    private int mContentFontSize;//默认的字体大小
    /**
     * Number of whole lines that fit in the visible height; both page scans stop adding lines at
     * this count.
     */
    private int mPageLineCount;

    private String chapterName;
    private int chapterPosition;

    /**
     * Exclusive end byte offset of each page: page i covers indexList[i-1] (or 0) up to
     * indexList[i].
     */
    private List<Integer> indexList;

    /**
     * The caller's TextPaint is kept and its size and color are changed in place, so lines are
     * measured with the same paint they are drawn with. Example: a visible height of 1000 and a
     * line height of 48 give 20 lines and mCountHeight 960.
     */
    public NovelReadFactory(int w,int h,int fontsize,TextPaint textViewPaint)
    {
        indexList = new ArrayList<Integer>();
        mContentFontSize = fontsize;
        mContentPaint = textViewPaint;
        mContentPaint.setTextSize(mContentFontSize);
        mTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTopPaint.setTextSize(NovelUtils.TOP_FONT_SIZE);
        mTopPaint.setColor(NovelUtils.TOP_COLOR);
        Paint.FontMetrics topfm = mTopPaint.getFontMetrics();
        int mTopSize = (int) Math.ceil(topfm.descent - topfm.ascent);
        Paint.FontMetrics fm = mContentPaint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
        topStartY = NovelUtils.TOP_HEIGHT_TOP + mTopSize;
        mVisibleHeight =  h - 2*NovelUtils.MARGING_WIDTH -topStartY ;
        mVisibleWidth =  w -2*NovelUtils.MARGING_HEIGHT;
        int lineHeight = fontHeight + NovelUtils.CONTENT_LINE_SPACE;
        mPageLineCount = mVisibleHeight / (lineHeight);
        mCountHeight = mPageLineCount * (lineHeight);
        MLog.e("NovelReadFactory", "text_LineHeight:" + lineHeight);
        setmContentFontColor(NovelUtils.FONT_COLOR);
    }

    public NovelReadFactory(int w,int h, int fontsize, TextPaint textViewPaint, String encode) {
        ENCODE_TYPE = encode;
        indexList = new ArrayList<Integer>();
        mContentFontSize = fontsize;
        mContentPaint = textViewPaint;
        mContentPaint.setTextSize(mContentFontSize);
        mTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTopPaint.setTextSize(NovelUtils.TOP_FONT_SIZE);
        mTopPaint.setColor(NovelUtils.TOP_COLOR);
        Paint.FontMetrics topfm = mTopPaint.getFontMetrics();
        int mTopSize = (int) Math.ceil(topfm.descent - topfm.ascent);
        Paint.FontMetrics fm = mContentPaint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
        topStartY = NovelUtils.TOP_HEIGHT_TOP + mTopSize;
        mVisibleHeight =  h - 2*NovelUtils.MARGING_WIDTH -topStartY ;
        mVisibleWidth =  w -2*NovelUtils.MARGING_HEIGHT;
        int lineHeight = fontHeight + NovelUtils.CONTENT_LINE_SPACE;
        mPageLineCount = mVisibleHeight / (lineHeight);
        mCountHeight = mPageLineCount * (lineHeight);
        MLog.e("NovelReadFactory", "text_LineHeight:" + lineHeight);
        setmContentFontColor(NovelUtils.FONT_COLOR);
    }

    public void setEncodeType(String encode) {
        if (!TextUtils.isEmpty(encode)) {
            ENCODE_TYPE = encode;
        }
    }


    private int mContentFontColor;

    /**
     * Also sets the color on the shared content paint, so later drawing with that paint uses it.
     */
    public void setmContentFontColor(int mContentFontColor) {
        this.mContentFontColor = mContentFontColor;
        mContentPaint.setColor(mContentFontColor);
    }

    public int getmContentFontColor() {
        return mContentFontColor;
    }

    /**
     * 打开书籍
     *
     * @throws IOException
     */
    public void openBook(String filePath) throws IOException {
        if (mappedByteBuffer != null) {
            mappedByteBuffer.clear();
        }
        File file = new File(filePath);
        long lLen = file.length();
        m_mpBufferLen =  (int)lLen;
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        try {
            mappedByteBuffer = randomAccessFile.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, lLen);
        } finally {
            // Closing the file here is fine because a mapping stays valid after the channel that
            // made it is closed.
            randomAccessFile.close();
        }
    }

    // 读取下一段落（包括结尾的换行符）
    private byte[] readParagraphForward(int nFromPos) {
        // Uses absolute gets, so the buffer position never moves. The result runs up to and
        // including the first 0x0a byte, or to the end of the file. Example: bytes a, b, 0x0a, c
        // read from 0 give 3 bytes. At or past the end it returns an empty array.
        int nStart = nFromPos;
        int i = nStart;
        byte b0;
        while (i < m_mpBufferLen) {
            b0 = mappedByteBuffer.get(i++);
            if (b0 == 0x0a) {
                break;
            }
        }
        int nParaSize = i - nStart;
        byte[] buf = new byte[nParaSize];
        for (i = 0; i < nParaSize; i++) {
            buf[i] = mappedByteBuffer.get(nFromPos + i);
        }
        return buf;
    }


    public int getTextFont() {
        return mContentFontSize;
    }

    public int getPagesCount() {
        return pageNoCount;
    }

    public Paint getmTopPaint() {
        return mTopPaint;
    }

    public void setPagesCount(int pagesCount) {
        this.pageNoCount = pagesCount;
    }

    public String getChapterName() {
        return chapterName == null ? "" : chapterName;
    }

    public void setChapterPosition(int chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    public int getChapterPosition() {
        return chapterPosition;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }



    /**
     * Requires 0 <= pageIndex < indexList.size(); these lookups are outside the try below, so a
     * bad index throws instead of returning null.
     */
    public NovelScaleModel pageDownJustifyNovelModel(int pageIndex) {
        int startPosittion = 0;
        if (pageIndex != 0) {
            startPosittion = indexList.get(pageIndex - 1);
        }
        return pageDownJustifyNovelModel(startPosittion, indexList.get(pageIndex));
    }

    /**
     * Top of the text block, written by each layout call and read by NovelTextView; it comes only
     * from fixed metrics, so every page gets the same value.
     */
    private int contentStartY;

    public int getContentStartY() {
        return contentStartY;
    }

    /**
     * Height of mPageLineCount whole lines; half of what is left of mVisibleHeight goes above the
     * text (with 40 left over, 20 pixels).
     */
    private int mCountHeight;
    private int topStartY;


    /**
     * Rebuilds one page's lines from currentPos until the page is full or endPosition is reached,
     * and returns null if anything throws. A line gets needScale when more of its paragraph
     * follows, so the view justifies it; a paragraph's last line is not justified.
     */
    public NovelScaleModel pageDownJustifyNovelModel(int currentPos, int endPosition) {

        int m_mbBufPos = currentPos;//当前在缓冲区中的读取位置
        NovelScaleModel novelScaleModel;
        try {
            novelScaleModel = new NovelScaleModel();
            contentStartY = topStartY + (mVisibleHeight - mCountHeight) / 2 + NovelUtils.CONTENT_LINE_SPACE;
            String strParagraph = "";
            while (novelScaleModel.novelShowModelVector.size() < mPageLineCount && m_mbBufPos < endPosition) {
                byte[] paraBuf = readParagraphForward(m_mbBufPos); // 读取一个段落
                boolean needSpace = true;
                // Only a page's first line can start mid-paragraph; each later paragraph on the
                // page begins after a newline and is indented.
                if (novelScaleModel.novelShowModelVector.size() == 0) {//第一行大多数情况不需要缩进空格
                    needSpace = needSpace(m_mbBufPos);
                }
                m_mbBufPos += paraBuf.length;
                try {
                    strParagraph = new String(paraBuf, ENCODE_TYPE);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A blank paragraph trims to empty and adds no lines, but its bytes are still
                // consumed.
                String strLine = strParagraph.replaceAll("\r", "").replaceAll("\n", "").trim();

                if (strLine.length() > 0 && needSpace && (strLine.length() < 2 || strLine.charAt(0) != '\u3000' || strLine.charAt(1) != '\u3000')) {
                    strLine = "\u3000\u3000" + strLine;
                }

                boolean needScale = false;
                if (strLine.length() > 0) {
                    needScale = true;
                }
                while (needScale) {
                    int nSize = mContentPaint.breakText(strLine, true, mVisibleWidth, null);
                    String presentText = strLine.substring(0, nSize);
                    NovelScaleModel.NovelShowModel novelShowModel = new NovelScaleModel.NovelShowModel(presentText, true);
                    novelScaleModel.novelShowModelVector.add(novelShowModel);

                    strLine = strLine.substring(nSize);
                    if (strLine.length() > 0) {
                        needScale = true;
                    } else {
                        needScale = false;
                    }
                    novelShowModel.needScale = needScale;

                    if (novelScaleModel.novelShowModelVector.size() >= mPageLineCount) {
                        break;
                    }
                }

                // 未显示完的部分退回缓冲区，留给下一页
                if (strLine.length() != 0) {
                    try {
                        // tailStart finds where the leftover text starts in the raw paragraph;
                        // re-encoding that suffix, line break included, gives the bytes to rewind
                        // so the next page starts at the first undrawn character.
                        m_mbBufPos -= strParagraph.substring(tailStart(strParagraph, strLine.length())).getBytes(ENCODE_TYPE).length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            novelScaleModel = null;
            MLog.e("Factory", "currentPosition:" + m_mbBufPos + "__endPosition:" + endPosition + "____" + e.getLocalizedMessage());
        }
        return novelScaleModel;
    }



    /**
     * Cursor for computeJustifyPage: end byte offset of the last page laid out.
     */
    private int newEnd;
    private int mVisibleHeight;//不包括页眉和页脚的高度
    private int mVisibleWidth;

    /**
     * Example: pages ending at 10000, 20000 and 30000 give [10000, 20000, 30000] and 3 pages; an
     * empty file gives [0] and 1 page. If a scan throws, its partial cursor becomes the last
     * entry.
     */
    public List<Integer> computeJustifyPage() {
        newEnd = 0;
        if (indexList == null) {
            indexList = new ArrayList<Integer>();
        }
        indexList.clear();
        while (pageJustifyNextDown()) {
            indexList.add(newEnd);
        }
        indexList.add(newEnd);
        setPagesCount(indexList.size());
        return indexList;
    }

    /**
     * Stored page ends only hold for the same file, charset and layout metrics.
     */
    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
        setPagesCount(indexList.size());
    }

    // 读取下一页内容
    private boolean pageJustifyNextDown() {
        try {
            boolean hasMore = true;// 是否还未读取到文章的末尾
            String strParagraph = "";// 每个段落

            Vector<String> lines = new Vector<String>();// 一行行的文字
            while (lines.size() < mPageLineCount && newEnd < m_mpBufferLen) {
                byte[] paraBuf = readParagraphForward(newEnd); // 读取一个段落
                boolean needSpace = true;
                if (lines.size() == 0) {//第一行大多数情况不需要缩进空格
                    needSpace = needSpace(newEnd);
                }
                newEnd += paraBuf.length;
                try {
                    strParagraph = new String(paraBuf, ENCODE_TYPE);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String strLine = strParagraph.replaceAll("\r", "").replaceAll("\n", "").trim();
                if (strLine.length() > 0 && needSpace && (strLine.length() < 2 || strLine.charAt(0) != '\u3000' || strLine.charAt(1) != '\u3000')) {
                    strLine = "\u3000\u3000" + strLine;
                }

                while (strLine.length() > 0) {
                    int nSize = mContentPaint.breakText(strLine, true, mVisibleWidth, null);
                    lines.add(strLine.substring(0, nSize));
                    strLine = strLine.substring(nSize);
                    if (lines.size() >= mPageLineCount) {
                        break;
                    }
                }

                if (strLine.length() != 0) {
                    try {
                        int length = strParagraph.substring(tailStart(strParagraph, strLine.length())).getBytes(ENCODE_TYPE).length;
                        newEnd -= length;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (newEnd == m_mpBufferLen) {
                hasMore = false;
            }
            return hasMore;
        } catch (Exception e) {
            MLog.e("Factory", "newEnd:" + newEnd + "__" + e.getLocalizedMessage());
            return false;
        }
    }

    // Index in strParagraph where the last tailLength characters of its cleaned, trimmed text begin
    private int tailStart(String strParagraph, int tailLength) {
        // Example: for "abcdef\r\n" with tailLength 2, the trailing CR and LF are skipped down to
        // index 6, then f and e are counted back to index 4. The first loop mirrors trim; the
        // second skips CR and LF because they were stripped before breaking.
        int i = strParagraph.length();
        while (i > 0 && strParagraph.charAt(i - 1) <= ' ') {
            i--;
        }
        while (i > 0 && tailLength > 0) {
            char c = strParagraph.charAt(--i);
            if (c != '\r' && c != '\n') {
                tailLength--;
            }
        }
        return i;
    }

    // 段落首是否需要缩进空格
    private boolean needSpace(int nStart) {
        if (nStart == 0) {//初始位置显然需要缩进空格
            return true;
        }
        // A page that continues a paragraph, where the previous byte is not a line feed, gets no
        // indentation.
        byte b0 = mappedByteBuffer.get(nStart - 1);
        if (b0 == 0x0a) {
            return true;
        } else {
            return false;
        }
    }

}
