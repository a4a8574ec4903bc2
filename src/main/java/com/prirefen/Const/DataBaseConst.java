package com.prirefen.Const;

public class DataBaseConst {
}
