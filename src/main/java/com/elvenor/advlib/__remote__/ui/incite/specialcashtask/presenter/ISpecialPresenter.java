package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.presenter;

// 调用方传入的 presenter
public interface ISpecialPresenter {
}
