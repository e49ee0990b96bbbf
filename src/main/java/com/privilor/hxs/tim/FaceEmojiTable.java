/*
 * Maps bracketed face tokens in chat text to integer face indexes and back, for use with TIM face
 * elements. Three tables share one index space: an emojiNames entry's index is its position,
 * fmgStickers start at 200 and rabStickers at 300. findFaceIndex scans text for a token and
 * returns its index. applyFaceData goes the other way, writing the token for an index into a
 * TIMFaceElem as UTF-8 bytes. The other helpers test text or an index against the same tables.
 */
package com.privilor.hxs.tim;

import android.text.TextUtils;

import com.tencent.imsdk.TIMFaceElem;

import java.nio.charset.Charset;

public class FaceEmojiTable 
{
    /**
     * Matching is by plain substring, so each entry carries its square brackets, and an entry's
     * face index is its position from 0.
     */
    public static String[] emojiNames = {
            "[微笑]",
            "[撇嘴]",
            "[色]",
            "[发呆]",
            "[得意]",
            "[流泪]",
            "[害羞]",
            "[闭嘴]",
            "[睡]",
            "[大哭]",
            "[尴尬]",
            "[发怒]",
            "[调皮]",
            "[呲牙]",
            "[惊讶]",
            "[难过]",
            "[酷]",
            "[冷汗]",
            "[抓狂]",
            "[吐]",
            "[偷笑]",
            "[可爱]",
            "[白眼]",
            "[傲慢]",
            "[饥饿]",
            "[困]",
            "[惊恐]",
            "[流汗]",
            "[憨笑]",
            "[大兵]",
            "[奋斗]",
            "[咒骂]",
            "[疑问]",
            "[嘘]",
            "[晕]",
            "[抓狂]",
            "[衰]",
            "[骷髅]",
            "[敲打]",
            "[再见]",
            "[擦汗]",
            "[抠鼻]",
            "[鼓掌]",
            "[糗大了]",
            "[坏笑]",
            "[左哼哼]",
            "[右哼哼]",
            "[鄙视]",
            "[委屈]",
            "[委屈]",
            "[快哭]",
            "[阴险]",
            "[亲亲]",
            "[哦]",
            "[可伶]",
            "[菜刀]",
            "[西瓜]",
            "[啤酒]",
            "[篮球]",
            "[乒乓]",
            "[咖啡]",
            "[饭]",
            "[猪头]",
            "[玫瑰]",
            "[凋谢]",
            "[嘴唇]",
            "[爱心]",
            "[心碎]",
            "[蛋糕]",
            "[闪电]",
            "[炸弹]",
            "[刀]",
            "[足球]",
            "[瓢虫]",
            "[便便]",
            "[月亮]",
            "[太阳]",
            "[礼物]",
            "[拥抱]",
            "[强]",
            "[弱]",
            "[握手]",
            "[胜利]",
            "[抱拳]",
            "[勾引]",
            "[拳头]",
            "[差劲]",
            "[爱你]",
            "[no]",
            "[OK]",
            "[爱情]",
            "[飞吻]",
            "[跳跳]",
            "[发抖]",
            "[怄火]",
            "[转圈]",
            "[磕头]",
            "[回头]",
            "[跳绳]",
            "[投降]",
            "[激动]",
            "[跳绳]",
            "[献吻]",
            "[左太极]",
            "[右太极]",
            "[奸笑]",
            "[嘿哈]",
            "[捂脸]",
            "[机制]",
            "[茶]",
            "[红包]",
            "[蜡烛]",
            "[耶]",
            "[皱眉]",
    };
    // fmg stickers, face index = 200 + position
    public static String[] fmgStickers = {
            "[fmg.HI]",
            "[fmg.早安]",
            "[fmg.晚安]",
            "[fmg.干杯]",
            "[fmg.摸头杀]",
            "[fmg.双手点赞]",
            "[fmg.飞吻]",
            "[fmg.送星光]",
            "[fmg.送桃花]",
            "[fmg.加油]",
            "[fmg.emmm]",
            "[fmg.ok]",
            "[fmg.开心]",
            "[fmg.期待]",
            "[fmg.委屈]",
            "[fmg.大哭]",
    };

    // rab stickers, face index = 300 + position
    public static String[] rabStickers = {
            "[rab.我养你]",
            "[rab.爱你哦]",
            "[rab.么么哒]",
            "[rab.看好你噢]",
            "[rab.坚持]",
            "[rab.打]",
            "[rab.厉害了]",
            "[rab.惊吓]",
            "[rab.哈哈]",
            "[rab.无奈]",
            "[rab.惊艳]",
            "[rab.辛苦啦]",
            "[rab.魔鬼身材]",
            "[rab.心宽体胖]",
            "[rab.婀娜多姿]",
            "[rab.瘦成闪电]",
    };

    /**
     * Returns the index of the first entry found anywhere in content, trying emojiNames, then
     * fmgStickers, then rabStickers, and -1 for null, empty or unmatched text. Because basic emoji
     * are tried first, text holding both an emoji and a sticker yields the emoji's index. Example:
     * "hi [rab.哈哈]" matches no emoji or fmg entry and hits rabStickers position 8, giving 300 + 8
     * = 308.
     */
    public static int findFaceIndex(String content) 
    {
        if (TextUtils.isEmpty(content))
        {
            return -1;
        }
        for (int i = 0; i < emojiNames.length; ++i) 
        {
            if (content.contains(emojiNames[i])) 
            {
                return i;
            }
        }
        for (int i = 0; i < fmgStickers.length; ++i)
        {
            if (content.contains(fmgStickers[i]))
            {
                return 200 + i;
            }
        }
        for (int i = 0; i < rabStickers.length; ++i)
        {
            if (content.contains(rabStickers[i]))
            {
                return 300 + i;
            }
        }
        return -1;
    }

    /**
     * Counts how many distinct emojiNames entries occur, not how often they occur: "[微笑][微笑][酷]"
     * gives 2. Sticker tokens are not counted, and null or empty text gives 0.
     */
    public static int countFaces(String content)
    {
        if (TextUtils.isEmpty(content))
        {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < emojiNames.length; ++i)
        {
            if (content.contains(emojiNames[i]))
            {
                count++;;
            }
        }
        return count;
    }
    /**
     * True for any index from 200 up to 300 plus the rab table length inclusive, which with 16 rab
     * entries is 200 through 316; basic emoji indexes below 200 give false.
     */
    public static boolean isFaceIndex(int index)
    {
        return (index >= 200 && index <= 300 + rabStickers.length);
    }
    
    /**
     * Reports whether content holds any fmg or rab sticker token; basic emoji alone give false, as
     * do null and empty text.
     */
    public static boolean containsCustomFace(String content)
    {
        if (content == null || content.isEmpty()) return false;
        for (String sticker : fmgStickers)
        {
            if (content.contains(sticker))
            {
                return true;
            }
        }
        for (String sticker : rabStickers)
        {
            if (content.contains(sticker))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Subtracts the matching table's base to find the position: 201 selects fmgStickers[1],
     * "[fmg.早安]". An index in no table's range, such as -1 from findFaceIndex or 216, leaves face
     * untouched.
     */
    public static void applyFaceData(TIMFaceElem face, int selectedFaceIndex)
    {
        if (selectedFaceIndex >= 0 && selectedFaceIndex < FaceEmojiTable.emojiNames.length)
        {
            face.setData(FaceEmojiTable.emojiNames[selectedFaceIndex].getBytes(Charset.forName("UTF-8")));
        } 
        else if (selectedFaceIndex >= 200 && selectedFaceIndex < 200 + fmgStickers.length)
        {
            face.setData(fmgStickers[selectedFaceIndex - 200].getBytes(Charset.forName("UTF-8")));
        } 
        else if (selectedFaceIndex >= 300 && selectedFaceIndex < 300 + rabStickers.length)
        {
            face.setData(rabStickers[selectedFaceIndex - 300].getBytes(Charset.forName("UTF-8")));
        } 
    }
}
