/*
 * Groups the ScaledBitmaps the UI draws as public fields with no accessors, so any code holding
 * the bank reads and assigns them directly.
 */
package com.renteria.JudgeApp2;

/**
 * Shared ScaledBitmaps, reached through the getImages of Scene and Sprite. The fields start null
 * and nothing here loads them. A null image makes an ImageSprite draw nothing. A ScaledBitmap here
 * can be held by several sprites, and ImageSprite.release recycles the one it holds, which
 * empties it for all of them. RotatingSprite reads spinnerImage.
 */
public final class ImageBank
{
    public ScaledBitmap skin0LeftEdge;
    public ScaledBitmap skin1PressedRightEdge;
    public ScaledBitmap skin0BottomRight;
    public ScaledBitmap skin0TopEdge;
    public ScaledBitmap skin0BottomEdge;
    
    public ScaledBitmap pressedLeftEdge;
    public ScaledBitmap skin1PressedBottomEdge;
    public ScaledBitmap skin1TopLeft;
    public ScaledBitmap bitmap85;
    
    public ScaledBitmap pressedTopLeft;
    public ScaledBitmap pressedTopRight;
    public ScaledBitmap pressedBottomLeft;
    public ScaledBitmap pressedTopEdge;
    public ScaledBitmap skin3TopRight;
    public ScaledBitmap skin3BottomLeft;
    public ScaledBitmap radioOffImage;
    public ScaledBitmap bitmap42;
    public ScaledBitmap bitmap43;
    public ScaledBitmap arrowUpImage;
    public ScaledBitmap arrowDownImage;
    public ScaledBitmap bitmap46;
    public ScaledBitmap bitmap47;
    public ScaledBitmap skin7BottomEdge;
    public ScaledBitmap bitmap81;
    public ScaledBitmap skin1PressedBottomLeft;
    
    public ScaledBitmap skin2BottomLeft;
    public ScaledBitmap skin2BottomRight;
    public ScaledBitmap skin1LeftEdge;
    public ScaledBitmap skin1TopRight;
    public ScaledBitmap skin5BottomLeft;
    public ScaledBitmap skin5BottomRight;
    public ScaledBitmap skin5TopEdge;
    public ScaledBitmap skin5BottomEdge;
    public ScaledBitmap skin5LeftEdge;
    public ScaledBitmap skin7LeftEdge;
    public ScaledBitmap skin7RightEdge;
    public ScaledBitmap skin7Center;
    public ScaledBitmap skin8TopLeft;
    public ScaledBitmap skin8TopRight;
    public ScaledBitmap skin8BottomLeft;
    public ScaledBitmap skin8BottomRight;
    public ScaledBitmap skin8TopEdge;
    public ScaledBitmap skin8BottomEdge;
    public ScaledBitmap skin8LeftEdge;
    public ScaledBitmap skin8RightEdge;
    public ScaledBitmap skin8Center;
    public ScaledBitmap radioOnImage;
    
    public ScaledBitmap bitmap48;
    public ScaledBitmap bitmap49;
    public ScaledBitmap bitmap50;
    public ScaledBitmap bitmap51;
    /**
     * RotatingSprite reads this once in its constructor, so assigning it later does not reach a
     * spinner that already exists.
     */
    public ScaledBitmap spinnerImage;
    public ScaledBitmap bitmap53;
    public ScaledBitmap skin5Center;
    public ScaledBitmap skin2TopLeft;
    public ScaledBitmap skin2TopRight;
   
    public ScaledBitmap skin2BottomEdge;
    public ScaledBitmap skin2LeftEdge;
    public ScaledBitmap skin2RightEdge;
    public ScaledBitmap skin2Center;
    public ScaledBitmap skin6TopLeft;
    public ScaledBitmap skin0TopLeft;
    public ScaledBitmap skin1PressedBottomRight;
    
    public ScaledBitmap skin3Center;
    public ScaledBitmap skin5TopLeft;
    public ScaledBitmap skin5TopRight;
    public ScaledBitmap skin1PressedCenter;
    public ScaledBitmap skin6TopRight;
    public ScaledBitmap skin6BottomLeft;
    public ScaledBitmap skin6BottomRight;
    public ScaledBitmap skin6TopEdge;
    public ScaledBitmap skin6BottomEdge;
    public ScaledBitmap skin6LeftEdge;
    public ScaledBitmap skin6RightEdge;
    public ScaledBitmap skin6Center;
    public ScaledBitmap skin7TopLeft;
    public ScaledBitmap skin7BottomRight;
    public ScaledBitmap skin7TopEdge;
    
    public ScaledBitmap pressedBottomRight;
    public ScaledBitmap pressedBottomEdge;
    public ScaledBitmap pressedRightEdge;
    public ScaledBitmap pressedCenter;
    public ScaledBitmap skin3TopLeft;
    public ScaledBitmap skin2TopEdge;
    public ScaledBitmap skin1BottomRight;
    public ScaledBitmap skin1TopEdge;
    public ScaledBitmap skin1Center;
    public ScaledBitmap skin7TopRight;
    public ScaledBitmap skin7BottomLeft;
    
    public ScaledBitmap bitmap84;
    public ScaledBitmap bitmap82;
    public ScaledBitmap skin1RightEdge;
    public ScaledBitmap bitmap83;
    public ScaledBitmap skin1BottomLeft;
    public ScaledBitmap skin3BottomEdge;
    public ScaledBitmap skin3LeftEdge;
    public ScaledBitmap skin3RightEdge;
    public ScaledBitmap skin3TopEdge;

    public ScaledBitmap skin5RightEdge;
    
    public ScaledBitmap skin1BottomEdge;
    public ScaledBitmap skin0TopRight;
    public ScaledBitmap skin0BottomLeft;
    public ScaledBitmap skin3BottomRight;
    public ScaledBitmap skin0RightEdge;
    public ScaledBitmap skin1PressedTopRight;
    public ScaledBitmap skin1PressedLeftEdge;
    
    public ScaledBitmap skin0Center;
    public ScaledBitmap skin1PressedTopLeft;
    public ScaledBitmap skin1PressedTopEdge;
    
    public ScaledBitmap recordImage;
    public ScaledBitmap stopImage;
    public ScaledBitmap playImage;
    public ScaledBitmap leftButtonImage;
    public ScaledBitmap rightButtonImage;
    public ScaledBitmap firstParticleImage;
    public ScaledBitmap secondParticleImage;
    public ScaledBitmap thirdParticleImage;
    
    /**
     * Sets nothing, so every field stays null until other code fills it.
     */
    public ImageBank()
    {
    }
    
};
