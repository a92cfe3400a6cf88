package com.renteria.JudgeApp2;

/**
 * Shared ScaledBitmaps, reached through Scene.getImages and getGameState. The fields start null
 * and nothing here loads them. A null image makes an ImageSprite draw nothing. A ScaledBitmap here
 * can be held by several sprites, and ImageSprite.onAttached recycles the one it holds, which
 * empties it for all of them. RotatingSprite reads bitmap52.
 */
public final class ImageBank
{
    public ScaledBitmap bitmap99;
    public ScaledBitmap bitmap109;
    public ScaledBitmap bitmap96;
    public ScaledBitmap bitmap97;
    public ScaledBitmap bitmap98;
    
    public ScaledBitmap bitmap08;
    public ScaledBitmap bitmap107;
    public ScaledBitmap bitmap27;
    public ScaledBitmap bitmap85;
    
    public ScaledBitmap bitmap02;
    public ScaledBitmap bitmap03;
    public ScaledBitmap bitmap04;
    public ScaledBitmap bitmap06;
    public ScaledBitmap bitmap12;
    public ScaledBitmap bitmap13;
    public ScaledBitmap bitmap41;
    public ScaledBitmap bitmap42;
    public ScaledBitmap bitmap43;
    public ScaledBitmap bitmap44;
    public ScaledBitmap bitmap45;
    public ScaledBitmap bitmap46;
    public ScaledBitmap bitmap47;
    public ScaledBitmap bitmap79;
    public ScaledBitmap bitmap81;
    public ScaledBitmap bitmap104;
    
    public ScaledBitmap bitmap58;
    public ScaledBitmap bitmap59;
    public ScaledBitmap bitmap90;
    public ScaledBitmap bitmap80;
    public ScaledBitmap bitmap22;
    public ScaledBitmap bitmap23;
    public ScaledBitmap bitmap24;
    public ScaledBitmap bitmap25;
    public ScaledBitmap bitmap26;
    public ScaledBitmap bitmap28;
    public ScaledBitmap bitmap29;
    public ScaledBitmap bitmap30;
    public ScaledBitmap bitmap31;
    public ScaledBitmap bitmap32;
    public ScaledBitmap bitmap33;
    public ScaledBitmap bitmap34;
    public ScaledBitmap bitmap35;
    public ScaledBitmap bitmap36;
    public ScaledBitmap bitmap37;
    public ScaledBitmap bitmap38;
    public ScaledBitmap bitmap39;
    public ScaledBitmap bitmap40;
    
    public ScaledBitmap bitmap48;
    public ScaledBitmap bitmap49;
    public ScaledBitmap bitmap50;
    public ScaledBitmap bitmap51;
    public ScaledBitmap bitmap52;
    public ScaledBitmap bitmap53;
    public ScaledBitmap bitmap55;
    public ScaledBitmap bitmap56;
    public ScaledBitmap bitmap57;
   
    public ScaledBitmap bitmap61;
    public ScaledBitmap bitmap62;
    public ScaledBitmap bitmap63;
    public ScaledBitmap bitmap64;
    public ScaledBitmap bitmap65;
    public ScaledBitmap bitmap93;
    public ScaledBitmap bitmap105;
    
    public ScaledBitmap bitmap19;
    public ScaledBitmap bitmap20;
    public ScaledBitmap bitmap21;
    public ScaledBitmap bitmap01;
    public ScaledBitmap bitmap66;
    public ScaledBitmap bitmap67;
    public ScaledBitmap bitmap68;
    public ScaledBitmap bitmap69;
    public ScaledBitmap bitmap70;
    public ScaledBitmap bitmap71;
    public ScaledBitmap bitmap72;
    public ScaledBitmap bitmap73;
    public ScaledBitmap bitmap74;
    public ScaledBitmap bitmap77;
    public ScaledBitmap bitmap78;
    
    public ScaledBitmap bitmap05;
    public ScaledBitmap bitmap07;
    public ScaledBitmap bitmap09;
    public ScaledBitmap bitmap10;
    public ScaledBitmap bitmap11;
    public ScaledBitmap bitmap60;
    public ScaledBitmap bitmap87;
    public ScaledBitmap bitmap88;
    public ScaledBitmap bitmap92;
    public ScaledBitmap bitmap75;
    public ScaledBitmap bitmap76;
    
    public ScaledBitmap bitmap84;
    public ScaledBitmap bitmap82;
    public ScaledBitmap bitmap91;
    public ScaledBitmap bitmap83;
    public ScaledBitmap bitmap86;
    public ScaledBitmap bitmap16;
    public ScaledBitmap bitmap17;
    public ScaledBitmap bitmap18;
    public ScaledBitmap bitmap15;

    public ScaledBitmap bitmap54;
    
    public ScaledBitmap bitmap89;
    public ScaledBitmap bitmap94;
    public ScaledBitmap bitmap95;
    public ScaledBitmap bitmap14;
    public ScaledBitmap bitmap100;
    public ScaledBitmap bitmap103;
    public ScaledBitmap bitmap108;
    
    public ScaledBitmap bitmap101;
    public ScaledBitmap bitmap102;
    public ScaledBitmap bitmap106;
    
    public ScaledBitmap recordImage;
    public ScaledBitmap stopImage;
    public ScaledBitmap playImage;
    public ScaledBitmap leftButtonImage;
    public ScaledBitmap rightButtonImage;
    public ScaledBitmap firstParticleImage;
    public ScaledBitmap secondParticleImage;
    public ScaledBitmap thirdParticleImage;
    
    public ImageBank()
    {
    }
    
};
